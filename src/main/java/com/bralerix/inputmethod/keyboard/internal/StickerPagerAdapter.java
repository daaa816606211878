/*
 * Builds the sticker palette's pager pages. Each position is mapped through StickerCache.TABS to
 * that tab's list in view.stickerItems and shown in a GridView whose cells load drawables by name
 * through ImageLoader. The adapter is also each grid's click listener: it passes the tapped
 * StickerItem and the current editor's package to StickerIntentUtils. Every grid shares the view's
 * scroll listener. Tab icons come from the dark or light table, depending on view.themeType.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bralerix.utils.StickerIntentUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synovik.ikeyboard.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * The sticker palette's pages: a grid of each tab's stickers. A tap opens the sticker in
 * StickerImageCustomActivity, to be sent to the editor's app.
 */
final class StickerPagerAdapter extends PagerAdapter implements IconPagerAdapter, AdapterView.OnItemClickListener {
    private final StickerView view;

    StickerPagerAdapter(StickerView view) {
        this.view = view;
    }

    @Override
    public int getIconResId(int index) {
        // A themeType of 1 picks the dark icons; every other value picks the light ones.
        return view.themeType == 1 ? StickerView.darkStickerIcons[index] : StickerView.lightStickerIcons[index];
    }

    @Override
    public int getCount() {
        // Pages are counted from view.stickerIds, but instantiateItem indexes StickerCache.TABS by
        // position, so stickerIds must not be longer than TABS.
        return view.stickerIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<StickerItem> items = view.stickerItems.get(StickerCache.TABS[position]);
        final GridView grid = (GridView) LayoutInflater.from(view.getContext())
                .inflate(R.layout.sticker_page, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // Recycled cells are reused and only their image is rebound.
                View cell = convertView != null ? convertView
                        : LayoutInflater.from(view.getContext()).inflate(R.layout.sticker_grid_item, parent, false);
                int id = view.getResources().getIdentifier(items.get(index).getIconName(), "drawable",
                        view.getContext().getPackageName());
                ImageLoader.getInstance().displayImage("drawable://" + id,
                        (ImageView) cell.findViewById(R.id.sticker_grid_item_img), view.imageOptions);
                return cell;
            }
        });
        grid.setOnItemClickListener(this);
        grid.setOnScrollListener(view.scrollListener);
        // The grid is added to the container and also returned as the page key, which
        // isViewFromObject and destroyItem compare against.
        container.addView(grid);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View cell, int index, long id) {
        // When there is no input method or no current editor, a null package is handed to the
        // sticker activity.
        EditorInfo editor = view.inputMethod == null ? null : view.inputMethod.getCurrentInputEditorInfo();
        StickerIntentUtils.startStickerCustomActivity(view.getContext(), editor == null ? null : editor.packageName,
                (StickerItem) parent.getItemAtPosition(index), "Keyboard");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }
}
