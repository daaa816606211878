/*
 * LRU cache whose budget counts bitmap bytes, not entries, so eviction begins once the stored
 * bitmaps exceed the byte size it was built with.
 */
package com.bralerix.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class LruBitmapCache extends LruCache<String, Bitmap> {

    LruBitmapCache(BitmapCache owner, int cacheSize) {
        super(cacheSize);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    final BitmapCache owner;
}
