/*
 * Adapter that lays out the fragment's normalThemes list two themes per grid_theme_item row. It
 * reads the list on every call rather than keeping a copy, so the row count and contents follow
 * the list's current state. Each bind loads thumbnails through the fragment's image loader and
 * attaches click listeners that open the bound theme's detail screen. It also picks a corner badge
 * from the theme state that ThemeManager reports, falling back to the item's own type.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.online.domain.ThemeItem;
import com.bralerix.theme.ThemeManager;

final class ThemeGridAdapter extends BaseAdapter {
    final ThemeOnlineFragment fragment;
    private Context context;

    public ThemeGridAdapter(ThemeOnlineFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Rounds up: 5 themes give 5 % 2 + 5 / 2 = 1 + 2 = 3 rows, and an empty list gives 0 rows.
        return (fragment.normalThemes.size() % 2) + (fragment.normalThemes.size() / 2);
    }

    @Override
    public final Object getItem(int position) {
        // Returns the row index itself, not a ThemeItem; getView finds its themes by indexing
        // normalThemes directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String secondThumbUrl;
        String firstThumbUrl;
        String secondTitle;
        String firstTitle;
        // Row r shows items 2r and 2r+1. With 5 themes, row 2 gets item 4 and no second item,
        // because index 5 is not below the size 5.
        ThemeItem firstItem = fragment.normalThemes.get(position * 2);
        ThemeItem secondItem = (position * 2 + 1) < fragment.normalThemes.size() ? fragment
                .normalThemes.get(position * 2 + 1) : null;
        GridViewHolder holder;
        // A fresh row gets a holder stored as its tag; a recycled row reuses that tag, so its
        // views are already looked up.
        if (convertView == null) {
            holder = new GridViewHolder(fragment, (byte) 0);
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_theme_item, null);
            holder.firstThumb = (ImageView) convertView.findViewById(R.id.grid_first_thumb);
            holder.firstTitle = (TextView) convertView.findViewById(R.id.grid_first_title);
            holder.secondThumb = (ImageView) convertView.findViewById(R.id.grid_second_thumb);
            holder.secondTitle = (TextView) convertView.findViewById(R.id.grid_second_title);
            holder.secondContainer = (FrameLayout) convertView.findViewById(R.id.second_item_container);
            holder.firstBadge = (ImageView) convertView.findViewById(R.id.first_item_badge);
            holder.secondBadge = (ImageView) convertView.findViewById(R.id.second_item_badge);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        firstThumbUrl = firstItem.getIconUrl();
        firstTitle = firstItem.getName();
        if (secondItem == null) {
            secondThumbUrl = null;
            secondTitle = null;
            // INVISIBLE keeps the empty second slot's space, so a lone last theme stays in the
            // left column at normal width.
            holder.secondContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.secondContainer.setVisibility(View.VISIBLE);
            secondThumbUrl = secondItem.getIconUrl();
            secondTitle = secondItem.getName();
        }

        // Placeholders and fully transparent backgrounds are set before loading, because a
        // recycled row would otherwise keep showing the previous row's images until the new ones
        // arrive.
        holder.firstThumb.setImageResource(R.drawable.default_theme_bg);
        holder.secondThumb.setImageResource(R.drawable.default_theme_bg);
        holder.firstThumb.setBackgroundColor(Color.parseColor("#00ffffff"));
        holder.secondThumb.setBackgroundColor(Color.parseColor("#00ffffff"));
        fragment.imageLoader.displayImage(firstThumbUrl, holder.firstThumb, new GridImageLoadListener(this));
        // Listeners are rebuilt on every bind, so a recycled row opens the theme it now shows
        // rather than the one it held before.
        holder.firstThumb.setOnClickListener(new GridItemClickListener(this, firstItem));
        holder.firstTitle.setText(firstTitle);
        bindBadge(holder.firstBadge, firstItem);
        if (secondItem != null) {
            fragment.imageLoader.displayImage(secondThumbUrl, holder.secondThumb, new GridSecondImageLoadListener(this));
            holder.secondThumb.setOnClickListener(new GridSecondItemClickListener(this, secondItem));
            holder.secondTitle.setText(secondTitle);
            bindBadge(holder.secondBadge, secondItem);
        }
        return convertView;
    }

    /**
     * Chooses the badge from ThemeManager's state for the item's package. In state 0 the item type
     * decides: type 0 clears the badge, and types 1 and 2 show ic_new_flag and ic_hot_flag. States
     * 1 and 2 show ic_online_flag and ic_download_flag. Any other state or type leaves the image
     * as it was.
     */
    private void bindBadge(ImageView view, ThemeItem item) {
        String themeId = item.getPackageName();
        switch (ThemeManager.getInstance(fragment.getActivity()).getThemeState(themeId)) {

            case 0:
                int type=item.getType();
                if (type == 0) {
                    view.setImageDrawable(null);
                } else if (type == 1) {
                    view.setImageResource(R.drawable.ic_new_flag);
                } else if (type == 2) {
                    view.setImageResource(R.drawable.ic_hot_flag);
                }
                break;

            case 1:
                view.setImageResource(R.drawable.ic_online_flag);
                break;

            case 2:
                view.setImageResource(R.drawable.ic_download_flag);
                break;

            default:
                break;
        }
    }
}
