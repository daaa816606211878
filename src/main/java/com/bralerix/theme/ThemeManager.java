/*
 * Keeps one list of themes. Ids 0-9 are the ten built-in themes in BUILT_IN_NAMES order, and
 * LocalTheme.index equals the id. Later ids are installed packages whose application meta-data
 * contains THEME_META_DATA, named by their app label. The singleton is tied to the application
 * context: at construction it builds the list, loads saved settings into InputSettings' static
 * fields and registers a receiver that rescans on package install, removal or replacement. Rescans
 * run on the main looper, replace the list whole and then notify listeners; applyTheme and
 * setThemeIndex write preferences and InputSettings and notify too.
 */
package com.bralerix.theme;

import com.synovik.ikeyboard.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.inputmethod.latin.settings.FontSettingFragment;
import com.android.inputmethod.latin.settings.InputSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the keyboard themes: the built-in themes first (theme ids 0-9, the index the
 * keyboard stores and the index of CustomThemeStore's tables), then the installed theme packages.
 * A theme package is an installed app whose application meta-data holds THEME_META_DATA; its
 * resources are read through ThemeResources. Applying a theme saves it and sets the InputSettings
 * state the keyboard reads when its input view is created; listeners hear of every change.
 */
public final class ThemeManager {
    /**
     * Only the presence of this meta-data key is checked; its value is never read.
     */
    public static final String THEME_META_DATA = "keyboard_theme";
    /**
     * The three BUILT_IN arrays are parallel: entry i of each describes built-in index i, so they
     * must keep the same length and order.
     */
    private static final String[] BUILT_IN_NAMES = {"Android", "Concise", "Brazil", "Razer",
            "Gorgeous", "Mars", "Blue Sky", "Magic Cube", "Red Alert", "Spring"};
    /** The keyboard's styles (KeyboardSwitcher's table), by built-in index. */
    private static final int[] BUILT_IN_STYLES = {R.style.KeyboardTheme_DarkBlue,
            R.style.KeyboardTheme_DarkBrown, R.style.KeyboardTheme_DarkGreen,
            R.style.KeyboardTheme_BasicBright, R.style.KeyboardTheme_BrightBlue,
            R.style.KeyboardTheme_BrightBrown, R.style.KeyboardTheme_BrightGreen,
            R.style.KeyboardTheme_GlassBlue, R.style.KeyboardTheme_GlassBold,
            R.style.KeyboardTheme_GlassGreen};
    private static final int[] BUILT_IN_PREVIEWS = {R.drawable.keyboard_preview_android,
            R.drawable.keyboard_preview_concise, R.drawable.keyboard_preview_brazil,
            R.drawable.keyboard_preview_razer, R.drawable.keyboard_preview_gorgeous,
            R.drawable.keyboard_preview_mars, R.drawable.keyboard_preview_blue_sky,
            R.drawable.keyboard_preview_magic_cube, R.drawable.keyboard_preview_red_alert,
            R.drawable.keyboard_preview_spring};

    /** One theme of the list; index is the built-in index, or -1 for a theme package. */
    public static final class LocalTheme {
        final String name;
        final String packageName;
        final int index;

        LocalTheme(String name, String packageName, int index) {
            this.name = name;
            this.packageName = packageName;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Replaced whenever getInstance sees a different application context.
     */
    private static ThemeManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * loadThemes always posts to this handler, so rescans reassign themes on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ThemeListener> listeners = new ArrayList<ThemeListener>();
    /**
     * Public and reassigned by each scan, so a theme id is only meaningful against the current
     * list.
     */
    public List<LocalTheme> themes = new ArrayList<LocalTheme>();

    private ThemeManager(Context context) {
        // Only the application context is kept, so the singleton and its receiver hold no
        // activity.
        this.context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The first scan and the settings load run at once here, unlike later rescans.
        themes = scanThemes();
        loadSettings();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                loadThemes();
            }
        }, filter);
    }

    public static synchronized ThemeManager getInstance(Context context) {
        // A different application context rebuilds the manager, which means a new scan and a
        // settings reload.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /** Reads the saved theme state and keyboard font into InputSettings, for the keyboard. */
    private void loadSettings() {
        InputSettings.path = InputSettings.getString(prefs, InputSettings.pathKey);
        InputSettings.topPath = InputSettings.getString(prefs, InputSettings.topPathKey);
        InputSettings.downPath = InputSettings.getString(prefs, InputSettings.downPathKey);
        InputSettings.textColor = InputSettings.getTextColor(prefs);
        InputSettings.themeColorChange = InputSettings.getThemeColorChange(prefs);
        // With no saved package, or one that is no longer installed, the context is null and
        // InputSettings.theme is cleared.
        Context themeContext = getPackageContext(InputSettings.getCurrentThemePackage(prefs, null));
        InputSettings.theme = themeContext == null ? null : new ThemeResources(themeContext);
        InputSettings.fontTypeface = loadFont();
    }

    /** The saved keyboard font (FontSettingFragment's index); null for Default or a font that is gone. */
    private Typeface loadFont() {
        // An index of 0 or below means Default. Indexes 1 to N pick fontNames[index - 1] from this
        // app's assets, and anything above N is a font in another package, named in preferences.
        // With 5 asset fonts, index 3 loads fonts/<fontNames[2]>.ttf, while index 6 loads the
        // saved name from the saved font package.
        int index = InputSettings.getFontIndex(prefs);
        String[] assetFonts = FontSettingFragment.fontNames;
        Context fontContext = index > assetFonts.length
                ? getPackageContext(InputSettings.getFontPackage(prefs)) : context;
        // A font package that is gone gives a null context, so Default is used.
        if (index <= 0 || fontContext == null) {
            return null;
        }
        String name = index > assetFonts.length ? InputSettings.getFontName(prefs) : assetFonts[index - 1];
        try {
            // createFromAsset throws a RuntimeException for a missing asset, and that case also
            // falls back to null.
            return Typeface.createFromAsset(fontContext.getAssets(), "fonts/" + name + ".ttf");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<LocalTheme> scanThemes() {
        List<LocalTheme> list = new ArrayList<LocalTheme>();
        // Built-in themes go first, so each one's theme id equals its index.
        for (int i = 0; i < BUILT_IN_NAMES.length; i++) {
            list.add(new LocalTheme(BUILT_IN_NAMES[i], null, i));
        }
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_META_DATA)) {
            // Either applicationInfo or its metaData can be null; such packages are skipped.
            Bundle metaData = info.applicationInfo == null ? null : info.applicationInfo.metaData;
            if (metaData != null && metaData.containsKey(THEME_META_DATA)) {
                list.add(new LocalTheme(pm.getApplicationLabel(info.applicationInfo).toString(),
                        info.packageName, -1));
            }
        }
        return list;
    }

    /** Scans the themes again after the caller's work, then tells the listeners. */
    public void loadThemes() {
        // Posting defers the scan until the caller's current main-thread work has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                themes = scanThemes();
                notifyListeners();
            }
        });
    }

    private void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners inside onThemeChanged
        // without a ConcurrentModificationException.
        for (ThemeListener listener : new ArrayList<ThemeListener>(listeners)) {
            listener.onThemeChanged();
        }
    }

    public void addListener(ThemeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(ThemeListener listener) {
        listeners.remove(listener);
    }

    /** Drops every listener; pages register again when they resume. */
    public void release() {
        listeners.clear();
    }

    public static int getBuiltInThemeCount() {
        return BUILT_IN_NAMES.length;
    }

    /** Theme id of built-in index 0. */
    public static int getBuiltInThemeOffset() {
        return 0;
    }

    public static synchronized int getThemeCount() {
        // Before any instance exists, only the built-in themes are counted.
        return instance == null ? BUILT_IN_NAMES.length : instance.themes.size();
    }

    private LocalTheme get(int themeId) {
        // Out-of-range ids give null, so the name, package, style and preview getters return null
        // or 0 instead of throwing.
        return themeId >= 0 && themeId < themes.size() ? themes.get(themeId) : null;
    }

    public String getThemeName(int themeId) {
        LocalTheme theme = get(themeId);
        return theme == null ? null : theme.name;
    }

    /** Null for a built-in theme. */
    public String getThemePackageName(int themeId) {
        LocalTheme theme = get(themeId);
        return theme == null ? null : theme.packageName;
    }

    public int getThemeIdByPackage(String packageName) {
        for (int i = 0; i < themes.size(); i++) {
            // TextUtils.equals matches null with null, so a null package returns 0, the first
            // built-in theme.
            if (TextUtils.equals(themes.get(i).packageName, packageName)) {
                return i;
            }
        }
        return -1;
    }

    /** The keyboard style of a built-in theme; 0 for any other id. */
    public int getBuiltInThemeResId(int themeId) {
        LocalTheme theme = get(themeId);
        // Theme packages have an index of -1, so they have no built-in style.
        if (theme == null || theme.index < 0) {
            return 0;
        }
        return BUILT_IN_STYLES[theme.index];
    }

    private Context getPackageContext(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // NameNotFoundException means the package is not installed, which is reported as null.
        try {
            return context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The theme package's context; null for a built-in theme. */
    public Context getThemeContext(int themeId) {
        return getPackageContext(getThemePackageName(themeId));
    }

    public Drawable getThemePreview(int themeId) {
        LocalTheme theme = get(themeId);
        if (theme == null) {
            return null;
        }
        // Built-in themes use bundled previews; a package's own keyboard_preview drawable is
        // preferred, then its app icon, then null.
        if (theme.index >= 0) {
            return context.getResources().getDrawable(BUILT_IN_PREVIEWS[theme.index]);
        }
        Context themeContext = getThemeContext(themeId);
        if (themeContext != null) {
            int id = themeContext.getResources().getIdentifier("keyboard_preview", "drawable",
                    theme.packageName);
            if (id != 0) {
                return themeContext.getResources().getDrawable(id);
            }
        }
        try {
            return context.getPackageManager().getApplicationIcon(theme.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 0 not installed, 1 installed, 2 installed and applied. */
    public int getThemeState(String packageName) {
        if (getPackageContext(packageName) == null) {
            return 0;
        }
        // A package that is installed but not saved as current gives 1.
        return packageName.equals(InputSettings.getCurrentThemePackage(prefs, null)) ? 2 : 1;
    }

    /** Applies an installed theme package; the keyboard draws with its resources. */
    public void applyTheme(String packageName) {
        // An uninstalled package is ignored silently: nothing is saved and listeners are not told.
        Context themeContext = getPackageContext(packageName);
        if (themeContext == null) {
            return;
        }
        InputSettings.setCurrentThemePackage(prefs, packageName);
        InputSettings.theme = new ThemeResources(themeContext);
        // themeChanged is set for readers of InputSettings; nothing here clears it.
        InputSettings.themeChanged = true;
        notifyListeners();
    }

    /** Applies the built-in theme of this index (0-9), dropping any theme package. */
    public void setThemeIndex(int index) {
        // The index is saved and the package cleared, so the keyboard falls back to this built-in
        // theme; there is no range check, so callers must pass 0-9.
        InputSettings.saveThemeIndex(prefs, index);
        InputSettings.setCurrentThemePackage(prefs, null);
        InputSettings.theme = null;
        InputSettings.themeChanged = true;
        notifyListeners();
    }
}
