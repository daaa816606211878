/*
 * Bitmap helpers: decoding a resource with failures turned into null, making a colour-filtered
 * copy of a resource, rendering a view into a bitmap, and writing bitmaps or half-size view
 * snapshots as JPEG under PictureStorage's directory. The save methods return the full saved path,
 * or null with a toast when writing fails. initImageLoader configures the shared Universal Image
 * Loader with memory and disk caching, replacing any earlier configuration.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.cropimage.CloseUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.synovik.ikeyboard.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    private static final String tag = ImageUtils.class.getSimpleName();
    /**
     * IN_SAMPLE_INT shrinks decoded images only by whole-number subsampling factors.
     */
    public static DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    public static Bitmap decodeBitmapResource(Resources res, int id) {
        Bitmap result = null;
        try {
            // A null Resources or id 0 returns null without decoding, and a decode exception also
            // gives null.
            if (res != null && id != 0) {
                result = BitmapFactory.decodeResource(res, id);
            }
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    /**
     * Same filter as MaskImage, but with a caller-chosen multiply colour: each channel is scaled
     * by tintColor's channel/255, then blue gets +1. For example, tintColor 0xFF808080 turns (200,
     * 100, 50) into (100, 50, 26). Returns null when the resource cannot be decoded.
     */
    public static final Bitmap decodeTintedBitmap(Resources res, int contentResourceId, int tintColor) {
        Bitmap contentBitmap = decodeBitmapResource(res, contentResourceId);
        Bitmap result = null;
        if (contentBitmap != null) {
            result =
                    Bitmap.createBitmap(contentBitmap.getWidth(), contentBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
            final Canvas tempCanvas = new Canvas(result);
            final Paint tintPaint = new Paint();
            tintPaint.setAntiAlias(true);
            tintPaint.setFilterBitmap(true);
            tintPaint.setDither(true);
            tintPaint.setColorFilter(new LightingColorFilter(tintColor, 1));
            tempCanvas.drawBitmap(contentBitmap, 0, 0, tintPaint);
        }
        return result;
    }

    public static Bitmap captureView(View v) {
        // The cache is built from the view's current layout size, not the measured one, so a view
        // that was never laid out has zero size and yields no bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String path) {
        if (null == context || null == bitmap || TextUtils.isEmpty(path)) {
            return null;
        }
        String savePath = null;
        OutputStream fos = null;
        try {
            // path is appended as-is to the storage directory, which ends with a separator.
            final Uri uri = Uri.fromFile(new File(PictureStorage.getStorageDir() + path));
            final File file = new File(uri.getPath());
            // A missing file is created first; if creation fails, only the trace is printed and
            // openOutputStream decides whether the write goes ahead.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            fos = context.getContentResolver().openOutputStream(uri);
            if (fos != null) {
                // JPEG has no alpha channel, so transparent pixels are written as an opaque
                // colour; quality 80 is lossy.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            savePath = (PictureStorage.getStorageDir() + path);
        } catch (final FileNotFoundException e) {
            // Only I/O failures are caught; for them a short toast is shown and null is returned.
            Toast.makeText(context, context.getString(R.string.saved_tips_fail), Toast.LENGTH_SHORT).show();
        } catch (final IOException e) {
            Toast.makeText(context, context.getString(R.string.saved_tips_fail), Toast.LENGTH_SHORT).show();
        } finally {
            CloseUtils.closeQuietly(fos);
        }
        return savePath;
    }

    public static String saveViewAsImage(Context context, View view, String path) {

        String savePath = null;
        if (null == context || null == view || TextUtils.isEmpty(path)) {
            return null;
        }

        // The drawing cache is switched on for the capture and switched off again in finally, on
        // every path out of the try.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (null == bitmap) {
            Toast.makeText(context, context.getString(R.string.saved_tips_fail), Toast.LENGTH_SHORT).show();
            return null;
        }
        OutputStream fos = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Halves both sides: a 1080 x 1920 capture is saved as 540 x 960, a quarter of the
            // pixels.
            matrix.postScale(0.5f, 0.5f);
            Bitmap saveBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // From here on only the scaled copy is used; the source bitmap is recycled.
            bitmap.recycle();

            Uri uri = Uri.fromFile(new File(PictureStorage.getStorageDir() + path));
            File file = new File(uri.getPath());
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Toast.makeText(context, context.getString(R.string.saved_tips_fail), Toast.LENGTH_SHORT).show();
                    // Unlike saveBitmap, a file that cannot be created stops the save here with a
                    // toast; the finally block still runs.
                    return null;
                }
            }
            fos = context.getContentResolver().openOutputStream(uri);
            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            savePath = (PictureStorage.getStorageDir() + path);
        } catch (FileNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.saved_tips_fail), Toast.LENGTH_SHORT).show();
            savePath = null;
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.saved_tips_fail), Toast.LENGTH_SHORT).show();
            savePath = null;
        } finally {
            CloseUtils.closeQuietly(fos);
            view.setDrawingCacheEnabled(false);
        }
        return savePath;
    }

    public final static void initImageLoader(Context context) {

        // These defaults apply to every load that passes no options: cache in memory and on disk,
        // honour EXIF orientation, scale to the exact target size and decode as RGB_565, which
        // uses 2 bytes per pixel instead of 4 and has no alpha.
        final DisplayImageOptions displayOptions =
                new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Keeps one memory copy per URI, runs queued loads in arrival order, keeps a disk cache
        // with no size limit under PathUtils' image cache path, and turns on decoder logging.
        final ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                        .tasksProcessingOrder(QueueProcessingType.FIFO).defaultDisplayImageOptions(displayOptions)
                        .diskCache(new UnlimitedDiskCache(new File(PathUtils.getImageCachePath(context))))
                        .imageDownloader(new BaseImageDownloader(context)).imageDecoder(new BaseImageDecoder(true)).build();

        // The loader ignores init once it is initialised, so an existing instance is destroyed
        // first to let the new configuration take effect.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);
    }
}
