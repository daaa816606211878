/*
 * Keeps the custom keyboard themes: static tables map a preassembled theme index (0 to 9) to text
 * colors and key backgrounds, and applyTheme copies a theme's background paths and text color into
 * InputSettings fields and preferences before choosing a ThemeManager theme. The singleton holds
 * the theme list, which loadThemeItems replaces with the Gson-parsed contents of
 * custom_theme_json.txt and every later change writes back in full. Each theme is keyed by its
 * timestamp, from which the names of its four photo files are built, and themes whose files are
 * not all present are dropped on load.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.google.gson.Gson;
import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.FileUtils;
import com.synovik.ikeyboard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomThemeStore {
    /**
     * Holds 18 key names in the same order as keyIcons, so one index names a key and picks its
     * icon.
     */
    private static final String[] keyNames = new String[]{"undefined", "shift_key", "delete_key", "settings_key", "space_key", "enter_key", "search_key", "tab_key", "shortcut_key", "shortcut_for_label", "space_key_for_number_layout", "shift_key_shifted", "shortcut_key_disabled", "tab_key_preview", "language_switch_key", "zwnj_key", "zwj_key", "emoji_key"};
    /**
     * colorIds, altColorIds, keyBackgroundIds and functionalKeyBackgroundIds are all indexed by
     * the same preassembled theme index, and each holds 10 entries.
     */
    private static final int[] colorIds = new int[]{R.color.key_text_android,
            R.color.key_text_concise, R.color.key_text_brazil, R.color.key_text_razer,
            R.color.key_text_gorgeous, R.color.key_text_mars, R.color.key_text_blue_sky,
            R.color.key_text_magic_cube, R.color.key_text_red_alert, R.color.key_text_spring};
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CustomThemeStore instance = new CustomThemeStore();
    private static final int[] keyBackgroundIds = new int[]{R.drawable.btn_keyboard_key_android,
            R.drawable.btn_keyboard_key_concise, R.drawable.btn_keyboard_key_brazil,
            R.drawable.btn_keyboard_key_razer, R.drawable.btn_keyboard_key_gorgeous,
            R.drawable.btn_keyboard_key_gorgeous, R.drawable.btn_keyboard_key_blue_sky,
            R.drawable.btn_keyboard_key_magic_cube, R.drawable.btn_keyboard_key_red_alert,
            R.drawable.btn_keyboard_key_spring};
    /**
     * Starts empty; loadThemeItems replaces it, and saveThemeItem and removeThemeItem change it in
     * place before rewriting the file.
     */
    private List<CustomThemeItem> themeItems = new ArrayList();

    private static final int[] altColorIds = new int[]{R.color.key_text_android,
            R.color.key_text_android, R.color.key_text_android, R.color.key_text_razer,
            R.color.key_text_gorgeous, R.color.key_text_mars, R.color.key_text_blue_sky,
            R.color.key_text_magic_cube, R.color.key_text_red_alert, R.color.key_text_spring};
    /**
     * Indexed by key id; entry 0 holds -1 rather than a drawable id.
     */
    public static final int[] keyIcons = new int[]{-1, R.drawable.sym_keyboard_shift_gorgeous,
            R.drawable.sym_keyboard_delete_gorgeous, R.drawable.sym_keyboard_settings_gorgeous_dark,
            R.drawable.sym_keyboard_space_holo_dark, R.drawable.sym_keyboard_return_gorgeous,
            R.drawable.sym_keyboard_search_gorgeous_dark, R.drawable.sym_keyboard_tab_holo_dark,
            R.drawable.sym_keyboard_mic_holo_dark, R.drawable.sym_keyboard_label_mic_holo_dark,
            R.drawable.sym_keyboard_space, R.drawable.sym_keyboard_shift_locked_gorgeous,
            R.drawable.sym_keyboard_voice_off_holo_dark, R.drawable.sym_keyboard_feedback_tab,
            R.drawable.sym_keyboard_language_switch_gorgeous,
            R.drawable.sym_keyboard_zwnj_holo_dark, R.drawable.sym_keyboard_zwj_holo_dark,
            R.drawable.sym_keyboard_smiley_gorgeous};
    private static final int[] functionalKeyBackgroundIds = new int[]{
            R.drawable.btn_keyboard_key_functional_android,
            R.drawable.btn_keyboard_key_functional_concise,
            R.drawable.btn_keyboard_key_functional_brazil,
            R.drawable.btn_keyboard_key_functional_razer,
            R.drawable.btn_keyboard_key_functional_gorgeous,
            R.drawable.btn_keyboard_key_functional_gorgeous,
            R.drawable.btn_keyboard_key_functional_blue_sky, R.drawable.btn_keyboard_key_magic_cube,
            R.drawable.btn_keyboard_key_functional_red_alert,
            R.drawable.btn_keyboard_key_functional_spring};
    /**
     * One Gson instance serves both loading and saving the list.
     */
    private Gson gson = new Gson();

    private CustomThemeStore() {
    }

    /**
     * No range check: a keyId outside 0 to 17 throws ArrayIndexOutOfBoundsException.
     */
    public static int getKeyIcon(int keyId) {
        return keyIcons[keyId];
    }

    /**
     * Resolves the text color for a preassembled theme index; only 0 to 9 are valid, as for the
     * other theme tables.
     */
    public static int getKeyColor(Context context, int themeIndex) {
        return context.getResources().getColor(colorIds[themeIndex]);
    }

    /**
     * The instance already exists, so the lock only guards this read.
     */
    public static synchronized CustomThemeStore getInstance() {
        return instance;
    }

    /**
     * Does nothing unless context, prefs and themeItem are all non-null.
     */
    public static void applyTheme(Context context, SharedPreferences prefs, CustomThemeItem themeItem) {
        if (!(context == null || prefs == null || themeItem == null)) {
            // The item stores file names relative to the storage directory, so each path is
            // rebuilt here before it is kept in memory and saved.
            InputSettings.topPath = PictureStorage.getStorageDir() + themeItem.getBackGroundPhotoTopPath();
            InputSettings.downPath = PictureStorage.getStorageDir() + themeItem.getBackGroundPhotoDownPath();
            InputSettings.path = PictureStorage.getStorageDir() + themeItem.getBackGroundPhotoPath();
            InputSettings.textColor = themeItem.getTextcolor();
            InputSettings.putString(prefs, InputSettings.downPathKey, InputSettings.downPath);
            InputSettings.putString(prefs, InputSettings.topPathKey, InputSettings.topPath);
            InputSettings.putString(prefs, InputSettings.pathKey, InputSettings.path);
            InputSettings.saveTextColor(prefs, InputSettings.textColor);
            int themeId = themeItem.getThemePreassembleIndex();
            String themeChooseName = themeItem.getThemeChooseName();
            // An item without a chosen theme name falls back to index 4 and always counts as
            // color-changed; otherwise the item's own flag is kept.
            if (themeChooseName == null || themeChooseName.equals("")) {
                themeId = 4;
                InputSettings.themeColorChange = true;
            } else {
                InputSettings.themeColorChange = themeItem.isThemeColorChange();
            }
            InputSettings.saveThemeColorChange(prefs, InputSettings.themeColorChange);
            String packageName = themeItem.getThemePackageName();
            // A theme package takes precedence. Otherwise the index is applied only within 0 to
            // getBuiltInThemeCount()-1, and any other value leaves the theme unchanged.
            if (!TextUtils.isEmpty(packageName)) {
                ThemeManager.getInstance(context).applyTheme(packageName);
            } else if (themeId < ThemeManager.getBuiltInThemeCount() && themeId >= 0) {
                ThemeManager.getInstance(context).setThemeIndex(themeId);
            }
        }
    }

    /**
     * Clears background paths in memory and in preferences, and sets wallpaperChanged so the
     * change is picked up.
     */
    public static void resetTheme(SharedPreferences prefs) {
        InputSettings.topPath = null;
        InputSettings.downPath = null;
        InputSettings.path = null;
        InputSettings.putString(prefs, InputSettings.topPathKey, null);
        InputSettings.putString(prefs, InputSettings.downPathKey, null);
        InputSettings.putString(prefs, InputSettings.pathKey, null);
        InputSettings.wallpaperChanged = true;
    }

    // Returns whether all four photo files exist when ifExist is set; otherwise, or if any is missing, deletes those present.
    public static boolean cleanThemeFiles(String themeTimeStamp, boolean ifExist) {
        // File names follow the ones SaveThemeClickListener gives a theme: for timestamp 123 they
        // are 123_prev.jpg, temp_top_123.jpg, temp_down_123.jpg and temp_123.jpg.
        String previewPhoto = PictureStorage.getStorageDir() + File.separator + themeTimeStamp + "_prev.jpg";
        String topPhoto = PictureStorage.getStorageDir() + "temp_top_" + themeTimeStamp + ".jpg";
        String downPhoto = PictureStorage.getStorageDir() + "temp_down_" + themeTimeStamp + ".jpg";
        String thePhoto = PictureStorage.getStorageDir() + "temp_" + themeTimeStamp + ".jpg";
        File previewFile = new File(previewPhoto);
        File topFile = new File(topPhoto);
        File downFile = new File(downPhoto);
        File theFile = new File(thePhoto);
        boolean previewExists = previewFile.exists();
        boolean topExists = topFile.exists();
        boolean downExists = downFile.exists();
        boolean theExists = theFile.exists();
        boolean allExist = previewExists && topExists && downExists && theExists;
        // The test reduces to !ifExist || !allExist: without a check the files are always deleted,
        // and with one they are deleted only when at least one is missing, so a complete set
        // survives.
        if (!ifExist || !(ifExist && allExist)) {
            if (previewExists) {
                previewFile.delete();
            }
            if (topExists) {
                topFile.delete();
            }
            if (downExists) {
                downFile.delete();
            }
            if (theExists) {
                theFile.delete();
            }
        }
        // With ifExist false the result is always false and carries no information.
        if (ifExist) {
            return allExist;
        }
        return false;
    }

    /**
     * Same 0 to 9 index as colorIds, with no range check.
     */
    public static int getKeyBackground(int themeIndex) {
        return keyBackgroundIds[themeIndex];
    }

    /**
     * Accent color for the same index; several indices share one color resource.
     */
    public static int getAltKeyColor(Context context, int themeIndex) {
        return context.getResources().getColor(altColorIds[themeIndex]);
    }

    /**
     * Selects ThemeManager theme 0, independent of any saved custom item.
     */
    public static void resetThemeIndex(Context context) {
        ThemeManager.getInstance(context).setThemeIndex(0);
    }

    /**
     * Clears the text color and the color-change flag both in memory and in preferences.
     */
    public static void clearThemeColors(SharedPreferences prefs) {
        InputSettings.textColor = null;
        InputSettings.themeColorChange = false;
        InputSettings.saveTextColor(prefs, null);
        InputSettings.saveThemeColorChange(prefs, false);
    }

    public static int getFunctionalKeyBackground(int themeIndex) {
        return functionalKeyBackgroundIds[themeIndex];
    }

    /**
     * Serializes the whole list as JSON over custom_theme_json.txt; when the list is null or empty
     * nothing is written.
     */
    private void saveThemeItems(Context context) {
        if (this.themeItems != null && this.themeItems.size() != 0) {
            FileUtils.writeFile(context, "custom_theme_json.txt", this.gson.toJson(this.themeItems));
        }
    }

    /**
     * cleanThemeFiles with ifExist true both tests and cleans: a complete set of four files keeps
     * the item, and a partial set is deleted along with the item. Removal goes through the
     * iterator to avoid ConcurrentModificationException, and the pruned list is then written back.
     */
    private void removeMissingThemes(Context context) {
        if (this.themeItems != null && this.themeItems.size() != 0) {
            Iterator<CustomThemeItem> it = this.themeItems.iterator();
            while (it.hasNext()) {
                if (!cleanThemeFiles(it.next().getTimeStamp(), true)) {
                    it.remove();
                }
            }
            saveThemeItems(context);
        }
    }

    public final List<CustomThemeItem> loadThemeItems(Context context) {
        // The parsed list replaces whatever was held; a null result becomes a fresh empty list,
        // which is returned without pruning or writing.
        this.themeItems = this.gson.fromJson(FileUtils.readFile(context, "custom_theme_json.txt"), new CustomThemeListType(this).getType());
        if (this.themeItems == null) {
            this.themeItems = new ArrayList();
        } else {
            removeMissingThemes(context);
        }
        return this.themeItems;
    }

    /**
     * Upserts by timestamp: a match keeps the stored object and copies in six fields, leaving its
     * photo paths as they were, while no match appends themeItem itself. Either way the file is
     * rewritten.
     */
    public final void saveThemeItem(Context context, CustomThemeItem themeItem) {
        String timeStamp = themeItem.getTimeStamp();
        String textColor = themeItem.getTextcolor();
        int progress = themeItem.getProgress();
        int preassembleIndex = themeItem.getThemePreassembleIndex();
        String name = themeItem.getThemeChooseName();
        String packageName = themeItem.getThemePackageName();
        boolean isThemeColorChange = themeItem.isThemeColorChange();
        for (int i = 0; i < this.themeItems.size(); i++) {
            if (this.themeItems.get(i).getTimeStamp().equals(timeStamp)) {
                this.themeItems.get(i).setTextcolor(textColor);
                this.themeItems.get(i).setProgress(progress);
                this.themeItems.get(i).setThemePreassembleIndex(preassembleIndex);
                this.themeItems.get(i).setThemeChooseName(name);
                this.themeItems.get(i).setThemePackageName(packageName);
                this.themeItems.get(i).setThemeColorChange(isThemeColorChange);
                // Returns right after the first match, so a duplicate timestamp further on is
                // never updated.
                saveThemeItems(context);
                return;
            }
        }
        this.themeItems.add(themeItem);
        saveThemeItems(context);
    }

    /**
     * Removes every item with the given timestamp and deletes its photo files unconditionally;
     * nothing happens for an empty list or an empty timestamp.
     */
    public final void removeThemeItem(Context context, String themeTimeStamp) {
        if (this.themeItems != null && this.themeItems.size() != 0 && !TextUtils.isEmpty(themeTimeStamp)) {
            Iterator<CustomThemeItem> it = this.themeItems.iterator();
            while (it.hasNext()) {
                if (themeTimeStamp.equals(it.next().getTimeStamp())) {
                    it.remove();
                    cleanThemeFiles(themeTimeStamp, false);
                }
            }
            saveThemeItems(context);
        }
    }
}
