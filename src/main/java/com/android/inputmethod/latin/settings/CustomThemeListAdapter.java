/*
 * Feeds the custom theme grid: position 0 is the creation card and position n shows
 * fragment.themes at n - 1, so the count is the theme count plus one. Both cell kinds inflate the
 * same layout and differ only in which children are visible, so each bind sets every visibility it
 * uses. A card shows a thumbnail only if it is already in BitmapCache. ThemeScrollListener,
 * installed by the constructor, decodes visible thumbnails and finds their image views by the
 * position tag set here.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.BitmapCache;
import com.bralerix.utils.ScrollPositionNotifier;

final class CustomThemeListAdapter extends BaseAdapter {

    final CustomThemeFragment fragment;

    @Override
    public final int getViewTypeCount() {
        // One type for the creation card and one for theme cards, matching getItemViewType.
        return 2;
    }

    public CustomThemeListAdapter(CustomThemeFragment fragment) {
        this.fragment = fragment;
        // themeGrid is null before onCreateView; the fragment builds adapters in onResume, after
        // the view exists.
        if (fragment.themeGrid != null) {
            fragment.themeGrid.setOnScrollListener(
                            new ScrollPositionNotifier(new ThemeScrollListener(this, fragment)));
        }
    }

    @Override
    public final int getCount() {
        return fragment.themes.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        if (position == 0) {
            // The creation card has no backing item.
            return null;
        }
        return fragment.themes.get(position - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: position 0 gives type 1 (creation card), and position 3 gives type 0 and shows
        // themes.get(2).
        return position == 0 ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            convertView = inflater.inflate(R.layout.custom_theme_item, null);
        }

        View createTheme = convertView.findViewById(R.id.create_custom_theme);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.custom_theme_wallpaper);
        // The position tag lets ThemeScrollListener find this image view with findViewWithTag when
        // the card scrolls into view.
        imageView.setTag(position);
        ImageView editButton = (ImageView) convertView.findViewById(R.id.edit_wallpaper);
        ImageView applyButton = (ImageView) convertView.findViewById(R.id.apply_theme);
        ImageView selectImage = (ImageView) convertView.findViewById(R.id.selected);
        View deleteBtn = convertView.findViewById(R.id.delete_theme);
        if (getItemViewType(position) == 1) {
            editButton.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            selectImage.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            createTheme.setVisibility(View.VISIBLE);
            createTheme.setOnClickListener(new CreateThemeClickListener(this));
        } else {
            editButton.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            createTheme.setVisibility(View.GONE);
            CustomThemeItem item = fragment.themes.get(position - 1);
            final String timestamp = item.getTimeStamp();
            final String colorToEdit = item.getTextcolor();
            final int progress = item.getProgress();
            final int themeIndex = item.getThemePreassembleIndex();
            final String themeName = item.getThemeChooseName();
            final String themePackage = item.getThemePackageName();
            final boolean colorChanged = item.isThemeColorChange();
            int status = ThemeManager.getInstance(this.fragment.getActivity()).getThemeState(
                            themePackage);
            // Delete is offered only for items that have a theme package whose ThemeManager state
            // is neither 1 nor 2.
            if (!TextUtils.isEmpty(themePackage) && status != 1
                            && status != 2) {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(new DeleteThemeClickListener(this, themePackage));
            } else {
                deleteBtn.setVisibility(View.GONE);
            }

            // The selection marker shows when either stored wallpaper path contains this item's
            // timestamp; with no downPath it is always hidden.
            if (InputSettings.downPath != null) {
                if ((InputSettings.path != null && InputSettings.path.contains(timestamp))
                                || InputSettings.downPath.contains(timestamp)) {
                    selectImage.setVisibility(View.VISIBLE);
                } else {
                    selectImage.setVisibility(View.GONE);
                }
            } else {
                selectImage.setVisibility(View.GONE);
            }

            // The item's fields are copied now, so the edit listener keeps the values from bind
            // time.
            editButton.setOnClickListener(new EditThemeClickListener(this, timestamp, colorToEdit,
                            progress, themeName, themeIndex, themePackage, colorChanged));
            applyButton.setOnClickListener(new RemoveThemeClickListener(this, timestamp));
            String path = PictureStorage.getStorageDir() + item.getPreviewPhotoPath();
            // Only a cache hit is shown here; a miss shows the default icon until
            // ThemeScrollListener decodes the file.
            Bitmap bm = BitmapCache.getInstance().getBitmap(path);
            if (bm != null) {
                imageView.setImageBitmap(bm);
            } else {
                imageView.setImageResource(R.drawable.theme_icon_default);
            }

            // The whole convertView is passed so the click can refresh this card's selection
            // marker.
            imageView.setOnClickListener(new CustomThemeItemClickListener(this, item, convertView));
        }
        return convertView;
    }

}
