package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Load callback for the right thumbnail of a row; both overrides only defer to the base class.
 */
final class GridSecondImageLoadListener extends com.b.a.b.f.c {
    final ThemeGridAdapter adapter;

    GridSecondImageLoadListener(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
    }

    @Override
    public final void a(String imageUri, View view, com.b.a.b.a.b failReason) {
        new StringBuilder("onLoadingFailed  ").append(failReason);
        super.a(imageUri, view, failReason);
    }
}
