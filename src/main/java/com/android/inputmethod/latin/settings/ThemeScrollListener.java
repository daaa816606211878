/*
 * Loads thumbnails for the grid cells that the scroll notifier reports as visible. For each
 * visible theme card it takes the bitmap from BitmapCache, or decodes the preview file and caches
 * it. It then sets the bitmap on the image view tagged with that position.
 */
package com.android.inputmethod.latin.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.utils.BitmapCache;
import com.bralerix.utils.ScrollPositionCallback;

final class ThemeScrollListener implements ScrollPositionCallback {
    final CustomThemeListAdapter adapter;
    final CustomThemeFragment fragment;

    ThemeScrollListener(CustomThemeListAdapter adapter, CustomThemeFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onPositionChanged(int firstIndex, int numVisible) {

        // Example: firstIndex 0 and numVisible 5 cover positions 0 to 4; position 0 is skipped and
        // positions 1 to 4 load themes 0 to 3.
        for (int i = firstIndex; i < firstIndex + numVisible; i++) {
            if (i == 0) {
                // creation card, no thumbnail
                continue;
            }
            try {
                CustomThemeItem item = adapter.fragment.themes.get(i - 1);
                String path = PictureStorage.getStorageDir()
                                + item.getPreviewPhotoPath();
                Bitmap bitmap = BitmapCache.getInstance().getBitmap(path);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        BitmapCache.getInstance().putBitmap(path, bitmap);
                    }
                }
                if (bitmap != null) {
                    ImageView iv = (ImageView) adapter.fragment.themeGrid.findViewWithTag(i);
                    if (iv != null && bitmap != null) {
                       iv.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                // 图片有异常了
                e.printStackTrace();
                // Any failure stops loading for the rest of this visible range; a later scroll
                // tries again.
                break;
            }
        }
    }
}
