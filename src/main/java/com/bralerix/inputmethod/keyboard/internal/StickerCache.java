package com.bralerix.inputmethod.keyboard.internal;

import android.content.res.Resources;
import android.graphics.Color;

import com.synovik.ikeyboard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The stickers of the six tabs, read once from the array resources, which list each tab's
 * drawable names.
 */
public final class StickerCache {
    /** The tabs in their order on the palette. */
    static final String[] TABS = { "happy", "hi", "good", "angry", "sad", "bye" };
    private static final int[] ARRAYS = {
            R.array.sticker_happy, R.array.sticker_hi, R.array.sticker_good,
            R.array.sticker_angry, R.array.sticker_sad, R.array.sticker_bye
    };
    private static final StickerCache INSTANCE = new StickerCache();

    private final HashMap<String, List<StickerItem>> stickerItems = new HashMap<String, List<StickerItem>>();

    private StickerCache() {
    }

    public static StickerCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Resources res) {
        if (!stickerItems.isEmpty())
            return;
        for (int i = 0; i < TABS.length; i++) {
            List<StickerItem> items = new ArrayList<StickerItem>();
            for (String name : res.getStringArray(ARRAYS[i]))
                items.add(new StickerItem(name, 0, 0, "", Color.BLACK));
            stickerItems.put(TABS[i], items);
        }
    }

    /** The array resources of the tabs. */
    public int[] getStickerIds() {
        return ARRAYS.clone();
    }

    public HashMap<String, List<StickerItem>> getStickerItems() {
        return stickerItems;
    }
}
