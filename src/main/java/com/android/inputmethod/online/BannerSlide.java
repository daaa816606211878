package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f_2;

/**
 * One slide of the banner slider, showing the image found at imageUrl.
 */
public final class BannerSlide extends com.daimajia.slider.library.b.a_2 {
    private String imageUrl;
    private f_2 imageLoader = f_2.a();

    protected BannerSlide(Context context) {
        super(context);
    }

    @Override
    public final View a() {
        View view = LayoutInflater.from(d()).inflate(R.layout.automation_banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.automation_banner_item_img);

        a(imageView);
        imageLoader.a(imageUrl, imageView, new BannerImageLoadListener(this));

        a(view);
        return view;
    }

    /**
     * Must be set before a() builds the view, because the URL is read there.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl=imageUrl;
    }
}
