/*
 * Holds decoded bitmaps in one process-wide LRU cache keyed by string, sized to a tenth of the
 * VM's maximum heap in bitmap bytes. Callers reach it through the lazily built singleton, and the
 * static clear empties it.
 */
package com.bralerix.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

public class BitmapCache {
    private static BitmapCache instance = null;
    private LruCache<String, Bitmap> cache;

    private BitmapCache() {
        final int cacheSize = (int) Runtime.getRuntime().maxMemory() / 10;
        cache = new LruBitmapCache(this, cacheSize);
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public static void clear() {
        if (instance != null && instance.cache != null) {
            instance.cache.evictAll();
        }
    }

    public final Bitmap getBitmap(String key) {
        return (TextUtils.isEmpty(key)) ? null : cache.get(key);
    }

    public final void putBitmap(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key) || bitmap == null)
            return;

        // An existing key is never replaced; the first bitmap stored under it stays until evicted.
        if (getBitmap(key) == null) {
            cache.put(key, bitmap);
        }
    }
}
