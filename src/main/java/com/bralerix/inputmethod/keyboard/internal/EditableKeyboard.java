package com.bralerix.inputmethod.keyboard.internal;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A page of the emoji palette whose keys are added one by one. The recents page (category 0) puts
 * a new key first, drops an earlier copy of it, keeps at most three rows and is saved in the
 * preferences; other pages append.
 */
public class EditableKeyboard extends KeyboardLayout {
    public static final String PREF_RECENT_KEYS = "emoji_recent_keys";
    private static final String SEPARATOR = "\t";

    private final ArrayList<Key> pageKeys = new ArrayList<Key>();
    private final SharedPreferences prefs;
    private final int columnCount;
    private final int keySize;
    private final boolean recents;

    protected EditableKeyboard(KeyboardLayout template, SharedPreferences prefs, int width,
            int columnCount, boolean recents) {
        super(template);
        this.prefs = prefs;
        this.columnCount = columnCount;
        this.keySize = width / columnCount;
        this.recents = recents;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getColumnCount() {
        return columnCount;
    }

    private static String idOf(Key key) {
        return key.getOutputText() != null ? key.getOutputText() : String.valueOf(key.getCode());
    }

    public void addKey(Key key) {
        if (!recents) {
            pageKeys.add(key);
            return;
        }
        final String id = idOf(key);
        for (int i = pageKeys.size() - 1; i >= 0; i--) {
            if (idOf(pageKeys.get(i)).equals(id))
                pageKeys.remove(i);
        }
        pageKeys.add(0, key);
        while (pageKeys.size() > columnCount * 3)
            pageKeys.remove(pageKeys.size() - 1);
    }

    public void saveKeys() {
        final ArrayList<String> ids = new ArrayList<String>();
        for (Key key : pageKeys)
            ids.add(idOf(key));
        prefs.edit().putString(PREF_RECENT_KEYS, TextUtils.join(SEPARATOR, ids)).apply();
    }

    /** Puts back the saved recent keys, each found by its output text or code among the pages. */
    public void loadRecentKeys(Collection<EmojiPaletteKeyboard> pages) {
        final String saved = prefs.getString(PREF_RECENT_KEYS, "");
        if (saved.isEmpty())
            return;
        for (String id : saved.split(SEPARATOR)) {
            search:
            for (EmojiPaletteKeyboard page : pages) {
                for (Key key : page.getKeys()) {
                    if (idOf(key).equals(id)) {
                        pageKeys.add(key);
                        break search;
                    }
                }
            }
        }
    }

    @Override
    public Key[] getKeys() {
        return pageKeys.toArray(new Key[pageKeys.size()]);
    }
}
