/*
 * Pager adapter for the theme detail screen: it builds one page per entry of the activity's
 * picIds, each an ImageView that the shared ImageLoader fills from that entry's URL using a
 * ThemePreviewLoadListener.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

final class ThemePreviewPagerAdapter extends PagerAdapter {
    private Context context;
    final ThemeOnlineDetailActivity activity;

    public ThemePreviewPagerAdapter(final ThemeOnlineDetailActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public final int getCount() {
        // The page count follows picIds directly, so changes to that list need
        // notifyDataSetChanged on this adapter.
        return this.activity.picIds.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // The item layout is inflated without attaching it, and then only its ImageView is added
        // to the pager and returned as the page key, which isViewFromObject compares against.
        View view = LayoutInflater.from(this.context).inflate(R.layout.theme_details_gallery_item, viewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.theme_details_gallery_item_img);
        String url = this.activity.picIds.get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageView.setBackgroundColor(Color.parseColor("#00ffffff"));
        imageLoader.displayImage(url, imageView, new ThemePreviewLoadListener(this));
        try {
            // An ImageView inflated from a layout still has that layout as its parent, so it is
            // detached before adding, because addView throws if the child already has a parent.
            if (imageView.getParent() == null) {
                viewGroup.addView(imageView);
            } else {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
                viewGroup.addView(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
