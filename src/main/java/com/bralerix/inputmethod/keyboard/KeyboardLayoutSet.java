/*
 * Builds and caches the keyboard layouts for one editor mode, size, locale and suggestions
 * setting. getKeyboard redirects element 0 to the phone or number pad by mode, then looks the
 * layout up in a process-wide cache under a key made of all those values. On a miss it builds the
 * layout with KeyboardBuilder from a string-array resource: rows for the main layouts and a grid
 * for the emoji categories. The cache is shared by every set and guarded by its own lock, and
 * clearCache empties it.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.res.Resources;

import com.bralerix.inputmethod.keyboard.internal.KeyboardBuilder;
import com.synovik.ikeyboard.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * The layouts for one editor and keyboard size. Elements 0-6 are the main layouts (0 is the one the
 * editor asks for: letters, or the phone or number pad), 10-16 the emoji categories. Built layouts
 * are cached for all sources until clearCache (a theme change).
 */
public final class KeyboardLayoutSet {
    /**
     * Static, so a layout built by one set is reused by any other set whose key matches. Every
     * read, write and clear locks on this map.
     */
    private static final HashMap<String, KeyboardLayout> CACHE = new HashMap<String, KeyboardLayout>();

    /** Array resources of elements 0-6 and 10-16. */
    private static final int[] LAYOUTS = {
            R.array.kbd_alphabet, R.array.kbd_symbols, R.array.kbd_symbols_shifted, R.array.kbd_phone,
            R.array.kbd_number, R.array.kbd_settings, R.array.kbd_symbols_alt
    };
    private static final int[] EMOJI = {
            R.array.emoji_recents, R.array.emoji_faces, R.array.emoji_objects, R.array.emoji_nature,
            R.array.emoji_places, R.array.emoji_symbols, R.array.emoji_emoticons
    };

    private final Resources resources;
    private final int width;
    private final int height;
    private final Locale locale;
    private final int mode;
    private final boolean suggestionsEnabled;

    KeyboardLayoutSet(Resources resources, int width, int height, Locale locale, int mode,
            boolean suggestionsEnabled) {
        this.resources = resources;
        this.width = width;
        this.height = height;
        this.locale = locale;
        this.mode = mode;
        this.suggestionsEnabled = suggestionsEnabled;
    }

    public static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    public KeyboardLayout getKeyboard(int element) {
        // Only element 0 is redirected. In MODE_PHONE, for example, 0 becomes 3, so requests for 0
        // and 3 share one cache entry.
        if (element == 0 && mode == KeyboardId.MODE_PHONE)
            element = 3;
        else if (element == 0 && mode == KeyboardId.MODE_NUMBER)
            element = 4;
        final KeyboardId id = new KeyboardId(element, locale, mode);
        // The key holds every input of the build. E.g. element 1, 1080x600, en_US, mode 0 and
        // suggestions on give "1 1080x600 en_US 0 true".
        final String key = element + " " + width + "x" + height + " " + locale + " " + mode + " "
                + suggestionsEnabled;
        // Building happens while the lock is held, so other callers wait rather than building the
        // same layout twice.
        synchronized (CACHE) {
            KeyboardLayout layout = CACHE.get(key);
            if (layout == null) {
                try {
                    KeyboardBuilder builder = new KeyboardBuilder(resources, id, width, height, suggestionsEnabled);
                    layout = element >= 10
                            ? builder.buildGrid(resources.getStringArray(EMOJI[element - 10]),
                                    resources.getInteger(R.integer.emoji_keys_per_row))
                            : builder.buildRows(resources.getStringArray(LAYOUTS[element]));
                } catch (RuntimeException e) {
                    // Any build failure, including an element outside both arrays such as 7, is
                    // rethrown with the id that failed, and nothing is cached for it.
                    throw new PanelException(id, e);
                }
                CACHE.put(key, layout);
            }
            return layout;
        }
    }
}
