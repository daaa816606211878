/*
 * Preference helpers come in two forms: those taking SharedPreferences work on whatever store the
 * caller passes, while those taking a Context always use the default store. String values go
 * through putString and getString, so an absent key reads as null and writing null deletes it. The
 * static fields are plain mutable globals that any caller can read or overwrite.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.bralerix.theme.ThemeResources;

/**
 * The keyboard's settings: static helpers over the default SharedPreferences, and the static state
 * the keyboard reads when its input view is created (the current theme's resources, the custom
 * background image paths and text colour). ThemeManager loads that state from the preferences.
 */
public final class InputSettings {
    /** Preference keys of the custom background image: whole, top (strip) and down (keys). */
    public static String pathKey = "keyboard_background";
    public static String topPathKey = "keyboard_background_top";
    public static String downPathKey = "keyboard_background_down";
    /**
     * The theme index is kept as a string, which is why readThemeIndex parses it.
     */
    public static final String KEY_THEME_INDEX = "keyboard_theme_index";
    public static final String KEY_THEME_PACKAGE = "keyboard_theme_package";
    public static final String KEY_SOUND_RED_DOT = "sound_red_dot";

    /** Custom background image files; null when the keyboard has none. */
    public static String path;
    public static String topPath;
    public static String downPath;
    /** Custom text colour as a decimal int string, used while themeColorChange is set. */
    public static String textColor;
    public static boolean themeColorChange;
    /** Resources of the applied theme package; null for a built-in theme. */
    public static ThemeResources theme;
    public static Typeface fontTypeface;
    /** 1 shows emoji as text. */
    public static int emojiStyle;
    public static String themeNames;
    public static String themeColors;

    /** Set when a setting changed, so the keyboard rebuilds its view. */
    public static boolean wallpaperChanged;
    public static boolean themeChanged;
    public static boolean settingsChanged;
    public static boolean fontChanged;

    private InputSettings() {
    }

    /**
     * Every Context-taking helper reads this one default store.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(SharedPreferences prefs, String key) {
        // The null default pairs with putString: a missing key and a removed key both read as
        // null.
        return prefs.getString(key, null);
    }

    /** A null value removes the key. */
    public static void putString(SharedPreferences prefs, String key, String value) {
        if (value == null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a failed write is not reported to the caller.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    // Theme

    /** The stored theme index; throws NumberFormatException for a malformed value. */
    public static int readThemeIndex(SharedPreferences prefs, int defaultIndex) {
        // The default goes through String.valueOf, so absent and stored values share one parse:
        // absent with default 2 gives 2, and a stored "5" gives 5.
        return Integer.parseInt(prefs.getString(KEY_THEME_INDEX, String.valueOf(defaultIndex)));
    }

    public static void saveThemeIndex(SharedPreferences prefs, int index) {
        putString(prefs, KEY_THEME_INDEX, String.valueOf(index));
    }

    public static String getCurrentThemePackage(SharedPreferences prefs, String defaultValue) {
        // Because setCurrentThemePackage(null) removes the key, the next read returns the caller's
        // default.
        return prefs.getString(KEY_THEME_PACKAGE, defaultValue);
    }

    public static void setCurrentThemePackage(SharedPreferences prefs, String packageName) {
        putString(prefs, KEY_THEME_PACKAGE, packageName);
    }

    public static void saveTextColor(SharedPreferences prefs, String color) {
        // The colour and its enabled flag are separate keys, so turning the flag off keeps the
        // colour for later.
        putString(prefs, "custom_text_color", color);
    }

    public static String getTextColor(SharedPreferences prefs) {
        // Null when no custom colour was stored.
        return getString(prefs, "custom_text_color");
    }

    public static void saveThemeColorChange(SharedPreferences prefs, boolean changed) {
        prefs.edit().putBoolean("custom_text_color_enabled", changed).apply();
    }

    public static boolean getThemeColorChange(SharedPreferences prefs) {
        // Default false, so a custom colour applies only after it is enabled explicitly.
        return prefs.getBoolean("custom_text_color_enabled", false);
    }

    public static String loadThemeNames(SharedPreferences prefs) {
        return getString(prefs, "theme_names");
    }

    public static String loadThemeColors(SharedPreferences prefs) {
        return getString(prefs, "theme_colors");
    }

    // Keys and layout

    public static boolean readPreviewEnabled(SharedPreferences prefs, Resources res) {
        // The default comes from a resource, so each device configuration sets it until the user
        // stores a value.
        return prefs.getBoolean("popup_on", res.getBoolean(R.bool.config_default_key_preview_popup));
    }

    public static int readPreviewDelay(SharedPreferences prefs, Resources res) {
        // Stored as an int; a value of another type under this key would make getInt throw
        // ClassCastException.
        return prefs.getInt("key_preview_delay", res.getInteger(R.integer.config_key_preview_linger_timeout));
    }

    public static boolean readLanguageKeyEnabled(SharedPreferences prefs) {
        // The language switch key shows by default.
        return prefs.getBoolean("show_language_switch_key", true);
    }

    public static boolean isOneHanded(Context context) {
        return prefs(context).getBoolean("one_handed", false);
    }

    /** 1 left, 2 right. */
    public static int getOneHandedSide(Context context) {
        // Default 1, so one-handed mode uses the left side unless a side was stored.
        return prefs(context).getInt("one_handed_side", 1);
    }

    public static void setOneHanded(Context context, boolean oneHanded, int side) {
        // Both values go in one edit, so they are saved together.
        prefs(context).edit().putBoolean("one_handed", oneHanded).putInt("one_handed_side", side).apply();
    }

    public static boolean isSplitEnabled(Context context) {
        return prefs(context).getBoolean("split_keyboard", false);
    }

    /** 1 right, 0 left. */
    public static int getSplitSide(Context context) {
        return prefs(context).getInt("split_side", 0);
    }

    /** Highest keyboard height in pixels: 60% of the screen unless stored. */
    public static int getHeightUpperLimit(Context context) {
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        // Integer arithmetic multiplies first: 1920 pixels give 5760 / 5 = 1152, and 1921 give
        // 5763 / 5 = 1152.
        return prefs(context).getInt("keyboard_height_upper_limit", screen * 3 / 5);
    }

    /** Lowest keyboard height in pixels: 25% of the screen unless stored. */
    public static int getHeightLowerLimit(Context context) {
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        // 1920 pixels give 480; the division truncates, so 1923 also gives 480.
        return prefs(context).getInt("keyboard_height_lower_limit", screen / 4);
    }

    public static boolean isT9On(Context context) {
        // T9 is off by default.
        return prefs(context).getBoolean("t9_on", false);
    }

    public static void setT9On(Context context, boolean on) {
        prefs(context).edit().putBoolean("t9_on", on).apply();
    }

    /** Keyboard height in pixels as the user resized it, else defaultHeight. */
    public static int getKeyboardHeight(Context context, int defaultHeight) {
        // The stored value wins over defaultHeight once setKeyboardHeight has run.
        return prefs(context).getInt("keyboard_height", defaultHeight);
    }

    public static void setKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt("keyboard_height", height).apply();
    }

    // Emoji palette

    public static int getLastEmojiCategory(SharedPreferences prefs) {
        return prefs.getInt("last_emoji_category", 0);
    }

    public static void saveLastEmojiCategory(SharedPreferences prefs, int category) {
        prefs.edit().putInt("last_emoji_category", category).apply();
    }

    public static void saveLastEmojiCategoryAndPage(SharedPreferences prefs, int category, int page) {
        // Each category keeps its own page key: category 3 at page 2 stores 2 under
        // "last_emoji_category_page_3".
        prefs.edit().putInt("last_emoji_category", category)
                .putInt("last_emoji_category_page_" + category, page).apply();
    }

    // More-options panel: each item's slot and whether it shows

    public static boolean isMoreOptionsHidden(SharedPreferences prefs) {
        // The panel shows unless this flag was stored as true.
        return prefs.getBoolean("more_options_hidden", false);
    }

    public static int getCollectionPosition(SharedPreferences prefs) {
        // The default slots run 0 to 7 in order: collection, theme, settings, keyboard collection,
        // share, art keyboard, DIY keyboard, T9. Nothing here keeps the stored slots distinct.
        return prefs.getInt("option_position_collection", 0);
    }

    public static int getThemePosition(SharedPreferences prefs) {
        return prefs.getInt("option_position_theme", 1);
    }

    public static int getSettingsPosition(SharedPreferences prefs) {
        return prefs.getInt("option_position_settings", 2);
    }

    public static int getKeyboardCollectionPosition(SharedPreferences prefs) {
        return prefs.getInt("option_position_keyboard_collection", 3);
    }

    public static int getSharePosition(SharedPreferences prefs) {
        return prefs.getInt("option_position_share", 4);
    }

    public static int getArtKeyboardPosition(SharedPreferences prefs) {
        return prefs.getInt("option_position_art_keyboard", 5);
    }

    public static int getDiyKeyboardPosition(SharedPreferences prefs) {
        return prefs.getInt("option_position_diy_keyboard", 6);
    }

    public static int getT9Position(SharedPreferences prefs) {
        return prefs.getInt("option_position_t9", 7);
    }

    /** Saves a more-options item's slot; name is the key part of its get...Position (e.g. "t9"). */
    public static void setOptionPosition(SharedPreferences prefs, String name, int position) {
        // The key is built by concatenation, so "art_keyboard" writes the key
        // getArtKeyboardPosition reads, while a misspelt name writes a key that nothing here
        // reads.
        prefs.edit().putInt("option_position_" + name, position).apply();
    }

    public static boolean isCollectionEnabled(SharedPreferences prefs) {
        // Enabled flags default to true, so items show until turned off; share and T9 have no
        // enabled flag in this class.
        return prefs.getBoolean("option_enabled_collection", true);
    }

    public static boolean isThemeEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("option_enabled_theme", true);
    }

    public static boolean isSettingsEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("option_enabled_settings", true);
    }

    public static boolean isKeyboardCollectionEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("option_enabled_keyboard_collection", true);
    }

    public static boolean isArtKeyboardEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("option_enabled_art_keyboard", true);
    }

    public static boolean isDiyKeyboardEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("option_enabled_diy_keyboard", true);
    }

    public static String getDiyKeyboardUrl(SharedPreferences prefs) {
        // Null until a URL is stored.
        return getString(prefs, "diy_keyboard_url");
    }

    // Sound

    public static boolean isSoundEnabled(SharedPreferences prefs, Resources res) {
        // The default comes from a resource, as with the key preview.
        return prefs.getBoolean("sound_on", res.getBoolean(R.bool.config_default_sound_enabled));
    }

    public static void setSoundEnabled(SharedPreferences prefs, boolean enabled) {
        prefs.edit().putBoolean("sound_on", enabled).apply();
    }

    public static String getSelectedSound(SharedPreferences prefs, String defaultSound) {
        // setSelectedSound(null) removes the key, after which defaultSound is returned again.
        return prefs.getString("selected_sound", defaultSound);
    }

    public static void setSelectedSound(SharedPreferences prefs, String sound) {
        putString(prefs, "selected_sound", sound);
    }

    // Fonts

    public static void setFontTypeface(Typeface typeface) {
        // Only sets the static field; the font index, name and package are saved separately below.
        fontTypeface = typeface;
    }

    public static void saveFontIndex(SharedPreferences prefs, int index) {
        // The font index is stored as an int, unlike the theme index, which is stored as a string.
        prefs.edit().putInt("font_index", index).apply();
    }

    public static int getFontIndex(SharedPreferences prefs) {
        // Default 0 when no font was saved.
        return prefs.getInt("font_index", 0);
    }

    public static void saveFontName(SharedPreferences prefs, String name) {
        putString(prefs, "font_name", name);
    }

    public static String getFontName(SharedPreferences prefs) {
        // Null until saveFontName runs.
        return getString(prefs, "font_name");
    }

    public static void saveFontPackage(SharedPreferences prefs, String packageName) {
        // A null package removes the key, so getFontPackage then returns null.
        putString(prefs, "font_package", packageName);
    }

    public static String getFontPackage(SharedPreferences prefs) {
        return getString(prefs, "font_package");
    }

    /** The selected cool font (styled letters) by name. */
    public static void setCoolFont(SharedPreferences prefs, String name) {
        putString(prefs, "cool_font", name);
    }

    public static String getCoolFont(SharedPreferences prefs) {
        // Null when no cool font was chosen or it was cleared with null.
        return getString(prefs, "cool_font");
    }
}
