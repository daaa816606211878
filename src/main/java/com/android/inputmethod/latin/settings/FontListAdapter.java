/*
 * Feeds the upper grid with the built-in fonts held in the owner's fontTypefaces and fontLabels,
 * which must be parallel lists of the same length. Each row shows its font in the title, its label
 * below, and highlights itself when its position equals the owner's selectedIndex. Each row also
 * gets a click listener that carries the position.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class FontListAdapter extends BaseAdapter {
    private Context context;
    final FontSettingFragment owner;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    public FontListAdapter(final FontSettingFragment fontSettingFragment,
                           final Context context) {
        this.owner = fontSettingFragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return owner.fontTypefaces.size();
    }

    /*
     * get item according to position
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(final int position) {
        // The position itself stands in for the item, because rows read their data straight from
        // the owner's lists.
        return position;
    }

    /*
     * get item's id according to position
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View contentView = convertView;
        // A recycled row is reused as is, and only a fresh one is inflated.
        if (contentView == null) {
            LayoutInflater inflater =
                LayoutInflater.from(this.context);
            contentView = inflater.inflate(R.layout.list0, null);
        }

        // These views are looked up on every bind because this adapter attaches no holder tag.
        titleView = (TextView) contentView
                .findViewById(R.id.titletextview);
        subtitleView = (TextView) contentView
                .findViewById(R.id.subtitletextview);
        iconView = (ImageView) contentView
                .findViewById(R.id.iconimageview);
        titleView.setTypeface(owner.fontTypefaces.get(position));
        subtitleView.setText(owner.fontLabels.get(position));
        subtitleView.setSingleLine(true);
        // Built-in positions 0 to 3 equal their selection indices, so a direct comparison is
        // enough here. The page grid must subtract fontOffset before it compares.
        if (position == owner.selectedIndex) {
            iconView.setVisibility(View.VISIBLE);
            subtitleView.setTextColor(
                owner.getResources().getColor(R.color.setting_primary));
            titleView.setBackgroundResource(R.drawable.f0_media_rating_0);
        } else {
            iconView.setVisibility(View.INVISIBLE);
            subtitleView.setTextColor(
                    owner.getResources().getColor(
                            R.color.setting_text_color_green));
            titleView.setBackgroundResource(R.drawable.f0_media_rating_01);
        }
        // setLiseners
        contentView.setOnClickListener(new FontListClickListener(this, position));
        return contentView;
    }
}
