package com.bralerix.inputmethod.keyboard.internal;

import android.content.res.Resources;

import com.synovik.ikeyboard.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The text art of the emoji-art palette's tabs, read once from the array resources. */
public final class EmojiCache {
    /** The text-art tabs in their order on the palette; the fourth tab is the puzzle list. */
    static final String[] TABS = { "expression", "love", "other" };
    private static final int[] ARRAYS = { R.array.emojiart_expression, R.array.emojiart_love, R.array.emojiart_other };
    private static final EmojiCache INSTANCE = new EmojiCache();

    private final HashMap<String, List<String>> blockItems = new HashMap<String, List<String>>();

    private EmojiCache() {
    }

    public static EmojiCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Resources res) {
        if (!blockItems.isEmpty())
            return;
        for (int i = 0; i < TABS.length; i++)
            blockItems.put(TABS[i], Arrays.asList(res.getStringArray(ARRAYS[i])));
    }

    /** The array resources of the text-art tabs. */
    public int[] getArrayIds() {
        return ARRAYS.clone();
    }

    public HashMap<String, List<String>> getBlockItems() {
        return blockItems;
    }
}
