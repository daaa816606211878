/*
 * Image-loading listener for the detail preview pager: a successful load sets the activity's
 * hasImage flag before the default handling, and failures get only the default handling.
 */
package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ThemePreviewLoadListener extends SimpleImageLoadingListener {
    final ThemePreviewPagerAdapter pagerAdapter;

    ThemePreviewLoadListener(ThemePreviewPagerAdapter themePreviewPagerAdapter) {
        this.pagerAdapter = themePreviewPagerAdapter;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The flag stays true once any one preview has loaded; nothing here resets it.
        this.pagerAdapter.activity.hasImage = true;
        super.onLoadingComplete(imageUri, view, bitmap);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
        super.onLoadingFailed(imageUri, view, reason);
    }
}
