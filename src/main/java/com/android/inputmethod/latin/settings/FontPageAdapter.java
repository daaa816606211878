/*
 * Feeds the lower grid with the window of installed-package fonts held in pageTypefaces and
 * pageLabels. Position p on page n maps to the global index n*20+p in the owner's full lists. That
 * global index is used to find the source package and to decide whether the row is highlighted.
 * Row views are recycled through a FontItemHolder tag.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.theme.ThemeUtils;

final class FontPageAdapter extends BaseAdapter {
    private Context context;
    final FontSettingFragment owner;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    public FontPageAdapter(final FontSettingFragment fontSettingFragment,
                           final Context context) {
        this.owner = fontSettingFragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return owner.pageTypefaces.size();
    }

    /*
     * get item according to position
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(final int position) {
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
        FontItemHolder holder = null;
        // A fresh row is inflated and its child views are cached in a tag. A recycled row reads
        // them back from that tag.
        if (null == contentView) {
            holder = new FontItemHolder();
            LayoutInflater inflater =
                LayoutInflater.from(this.context);
            contentView = inflater.inflate(R.layout.list0, null);
            holder.titleView = (TextView) contentView
                    .findViewById(R.id.titletextview);
            holder.subtitleView = (TextView) contentView
                    .findViewById(R.id.subtitletextview);
            holder.iconView = (ImageView) contentView
                    .findViewById(R.id.iconimageview);
            contentView.setTag(holder);
        } else {
            holder = (FontItemHolder) contentView.getTag();
        }

        titleView = holder.titleView;
        subtitleView = holder.subtitleView;
        iconView = holder.iconView;

        // The suffix stays empty when the source package can no longer be found, and then the row
        // shows only its label.
        String from = "";
        try {
            // Page n shows fonts from n*20 onward, so the lookup is global. For example, page 1,
            // position 3 reads packageIndices[23], and that value indexes packageNames.
            String packageName = owner.packageNames
                    .get(owner.packageIndices
                            .get(owner.pageIndex
                                    * 20 + position));
            Context packageContext =
                owner.getActivity().createPackageContext(
                        packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
            // The suffix becomes "(from " followed by the package's app label and ")".
            from = "(from " + ThemeUtils.getAppLabel(packageContext) + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label comes from the page-local list, while the package came from the global index.
        // Both point at the same font because the page lists are copied from the full lists
        // starting at pageIndex*20.
        subtitleView.setText(owner.pageLabels.get(position) + from);
        titleView.setTypeface(owner.pageTypefaces.get(position));
        // The global selection index is converted to a page-global one. For example, with
        // selectedIndex 29 and fontOffset 4, the target is 25, which matches page 1, position 5 (5
        // + 20).
        if (position + owner.pageIndex * 20 == (owner.selectedIndex - owner.fontOffset)) {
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
        contentView.setOnClickListener(new FontPageClickListener(this, position));
        return contentView;
    }
}
