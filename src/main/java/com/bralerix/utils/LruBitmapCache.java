package com.bralerix.utils;

import android.graphics.Bitmap;

final class LruBitmapCache extends android.support.v4.b.g {

    LruBitmapCache(BitmapCache owner, int cacheSize) {
        super(cacheSize);
        this.owner = owner;
    }

    /**
     * Each entry is sized by its bitmap's byte count, so the constructor's limit is in bytes.
     */
    @Override
    protected final int b(Object value) {
        return ((Bitmap) value).getByteCount();
    }

    final BitmapCache owner;
}
