package com.bralerix.cropimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class ImageDecoder {
  private static Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

  private static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels) {
    double w = options.outWidth;
    double h = options.outHeight;
    int lowerBound = (maxNumOfPixels == -1) ? 1 :
        (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
    if (128 >= lowerBound && maxNumOfPixels == -1) {
      lowerBound = 1;
    }

    if (lowerBound <= 8) {
      int sampleSize = 1;
      while (sampleSize < lowerBound) {
        sampleSize <<= 1;
      }
      return sampleSize;
    } else {
      return (lowerBound + 7) / 8 * 8;
    }
  }

  public static Bitmap decodeStream(Activity activity, InputStream ins) {
    Bitmap resultBitmap = null;
    if (ins == null) {
      return resultBitmap;
    }
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      int n;
      while ((n = ins.read(chunk)) > 0) {
        bytes.write(chunk, 0, n);
      }
      byte[] cropbuffer = bytes.toByteArray();
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(cropbuffer, 0, cropbuffer.length, opts);
      DisplayMetrics dm = new DisplayMetrics();
      Display display = activity.getWindowManager().getDefaultDisplay();
      display.getMetrics(dm);
      int width = dm.widthPixels;
      int height = dm.heightPixels;
      int maxNumOfPixels = width * height;
      opts.inSampleSize = computeSampleSize(opts, maxNumOfPixels);
      opts.inJustDecodeBounds = false;
      resultBitmap = BitmapFactory.decodeByteArray(cropbuffer, 0, cropbuffer.length, opts);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return resultBitmap;
  }

  public static Bitmap rotateBitmap(Context context, Bitmap bitmap) {
    if (bitmap == null) {
      return bitmap;
    }
    Matrix newMatrix = new Matrix();
    newMatrix.postRotate(-90);
    try {
      Bitmap bitmapRotated = Bitmap.createBitmap(
              bitmap,
              0,
              0,
              bitmap.getWidth(),
              bitmap.getHeight(),
              newMatrix,
              true);
      if (bitmap != bitmapRotated) {
        bitmap.recycle();
        return bitmapRotated;
      }
    } catch (OutOfMemoryError e) {
      Toast.makeText(context, "Failure:Out of memory.", Toast.LENGTH_SHORT).show();

    }
    return bitmap;
  }

}
