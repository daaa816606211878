package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

final class ThemePreviewLoadListener extends com.b.a.b.f.c {
    final ThemePreviewPagerAdapter pagerAdapter;

    ThemePreviewLoadListener(ThemePreviewPagerAdapter themePreviewPagerAdapter) {
        this.pagerAdapter = themePreviewPagerAdapter;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap bitmap) {
        this.pagerAdapter.activity.hasImage = true;
        super.a(imageUri, view, bitmap);
    }

    @Override
    public final void a(String imageUri, View view, com.b.a.b.a.b reason) {
        new StringBuilder("onLoadingFailed  ").append(reason);
        super.a(imageUri, view, reason);
        this.pagerAdapter.activity.hasImage = false;
    }
}
