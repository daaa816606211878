/*
 * List adapter for the theme ranking: it reads rows straight from the fragment's themes list,
 * reuses row views through ThemeItemViewHolder tags, and binds each row's rank icon, thumbnail,
 * name, download count, rating, action button and detail click.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.inputmethod.online.domain.ThemeItem;

final class ThemeRankListAdapter extends BaseAdapter {
    final ThemeRankListFragment fragment;
    Context context;

    public ThemeRankListAdapter(final ThemeRankListFragment fragment, final Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.fragment.themes.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.fragment.themes.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are positions, so they do not stay stable when themes is reloaded.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final ThemeItem themeInfo = this.fragment.themes.get(position);
        ThemeItemViewHolder holder;
        // New rows are inflated without a parent and their child views cached in a holder stored
        // as the tag; recycled rows get their holder back from that tag.
        if (convertView == null) {
            holder = new ThemeItemViewHolder(fragment, (byte)0);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.theme_online_rank_item, null);
            holder.themeImage = (ImageView) convertView.findViewById(R.id.img_griditem_theme_online);
            holder.name = (TextView) convertView.findViewById(R.id.txt_griditem_theme_online);
            holder.applyButton = (Button) convertView.findViewById(R.id.btn_action);
            holder.detailView = convertView.findViewById(R.id.rank_left_container);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rank_ratingbar);
            holder.downloadCount = (TextView) convertView.findViewById(R.id.down_num);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.rank_id);
            convertView.setTag(holder);
        }
        else {
            holder = (ThemeItemViewHolder)convertView.getTag();
        }
        final String iconUrl = themeInfo.getIconUrl();
        final String name = themeInfo.getName();
        final String packageName = themeInfo.getPackageName();
        // The label and click listeners are set on every bind because a recycled row's views still
        // carry the previous theme.
        this.fragment.updateButton(holder.applyButton, packageName);
        holder.applyButton.setOnClickListener(new ThemeApplyClickListener(this, themeInfo));
        // imageResIds has 10 entries, and parseThemes caps the list at that size, so position
        // stays within the array.
        holder.rankIcon.setImageResource(this.fragment.imageResIds[position]);
        // The loading drawable replaces a recycled row's old icon until the new thumbnail arrives.
        holder.themeImage.setImageResource(R.drawable.loading);
        this.fragment.imageLoader.displayImage(iconUrl, holder.themeImage, new ThemeThumbLoadListener(this));
        holder.name.setText(name);
        holder.detailView.setOnClickListener(new ThemeDetailClickListener(this, themeInfo));
        holder.downloadCount.setText(themeInfo.getDownloadCount());
        holder.ratingBar.setRating(themeInfo.getRating());
        return convertView;
    }
}
