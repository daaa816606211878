/*
 * Thumbnail listener that ThemeRankListAdapter passes for each row icon; both overrides only defer
 * to SimpleImageLoadingListener, whose callbacks do nothing, so a finished or failed load triggers
 * no extra action.
 */
package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ThemeThumbLoadListener extends SimpleImageLoadingListener {
    final ThemeRankListAdapter adapter;

    ThemeThumbLoadListener(ThemeRankListAdapter themeRankListAdapter) {
        this.adapter = themeRankListAdapter;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        super.onLoadingFailed(imageUri, view, reason);
    }
}
