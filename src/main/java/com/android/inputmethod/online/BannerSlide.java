package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One slide of the banner slider, showing the image found at imageUrl.
 */
public final class BannerSlide extends BaseSliderView {
    private String imageUrl;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    protected BannerSlide(Context context) {
        super(context);
    }

    @Override
    public final View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.automation_banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.automation_banner_item_img);

        imageLoader.displayImage(imageUrl, imageView, new BannerImageLoadListener(this));

        // The image comes through the image loader, so the slider only binds the click here.
        bindEventAndShow(view, null);
        return view;
    }

    /**
     * Must be set before getView() builds the view, because the URL is read there.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl=imageUrl;
    }
}
