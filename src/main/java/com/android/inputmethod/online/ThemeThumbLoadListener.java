package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

final class ThemeThumbLoadListener extends com.b.a.b.f.c {
    final ThemeRankListAdapter adapter;

    ThemeThumbLoadListener(ThemeRankListAdapter themeRankListAdapter) {
        this.adapter = themeRankListAdapter;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap bitmap) {
        super.a(imageUri, view, bitmap);
    }

    @Override
    public final void a(String imageUri, View view, com.b.a.b.a.b reason) {
        super.a(imageUri, view, reason);
    }
}
