/*
 * Listener for a row's second thumbnail, attached only when the row has a second theme; its
 * completion and failure callbacks only forward to SimpleImageLoadingListener.
 */
package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class GridSecondImageLoadListener extends SimpleImageLoadingListener {
    final ThemeGridAdapter adapter;

    GridSecondImageLoadListener(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
