package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Load callback for a banner image; both overrides only defer to the base class.
 */
final class BannerImageLoadListener extends com.b.a.b.f.c {
    final BannerSlide banner;

    BannerImageLoadListener(BannerSlide banner) {
        this.banner = banner;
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
