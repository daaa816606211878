package com.bralerix.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;

final class SaveResultTask implements Runnable {
  final CropImageActivity activity;
  final Bitmap topBitmap;
  final Bitmap bottomBitmap;
  final Bitmap fullBitmap;

  SaveResultTask(CropImageActivity activity, Bitmap topBitmap, Bitmap bottomBitmap,
      Bitmap fullBitmap) {
    this.activity = activity;
    this.topBitmap = topBitmap;
    this.bottomBitmap = bottomBitmap;
    this.fullBitmap = fullBitmap;
  }

  @Override
  public final void run() {
    if (activity.saveBitmap(bottomBitmap, activity.downUri)) {
      Intent intent = new Intent();
      intent.putExtra("path_down", activity.downUri.getPath());
      if (activity.saveBitmap(topBitmap, activity.topUri)) {
        intent.putExtra("path_top", activity.topUri.getPath());
      }
      if (activity.saveBitmap(fullBitmap, activity.outputUri)) {
        intent.putExtra("path", activity.outputUri.getPath());
      }
      activity.setResult(Activity.RESULT_OK, intent);
    } else {
      activity.setResult(Activity.RESULT_CANCELED);
    }
    if (topBitmap != null) {
      topBitmap.recycle();
    }
    if (bottomBitmap != null) {
      bottomBitmap.recycle();
    }
    activity.finish();
  }

}
