package com.bralerix.cropimage;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

final class RotateClickListener implements View.OnClickListener {
  final CropImageActivity activity;

  RotateClickListener(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("hiding")
  public final void onClick(View v) {
    activity.sourceBitmap = ImageDecoder.rotateBitmap(activity, activity.sourceBitmap);
    activity.cropImageView.setBitmapResetBase(activity.sourceBitmap, true);

    // Re-centre the crop rectangle on the rotated image
    int width = activity.sourceBitmap.getWidth();
    int height = activity.sourceBitmap.getHeight();
    Rect imageRect = new Rect(0, 0, width, height);
    int cropWidth = Math.max(Math.min(width, height) * 4 / 5, CropImageActivity.minWidth);
    int cropHeight = CropImageActivity.screenHeight * cropWidth / CropImageActivity.screenWidth;
    if (activity.aspectX != 0 && activity.aspectY != 0) {
      if (activity.aspectX > activity.aspectY) {
        cropHeight = activity.aspectY * cropWidth / activity.aspectX;
      } else {
        cropWidth = activity.aspectX * cropHeight / activity.aspectY;
      }
    }
    int x = (width - cropWidth) / 2;
    int y = (height - cropHeight) / 2;
    RectF cropRect = new RectF(x, y, cropWidth + x, cropHeight + y);
    activity.cropHighlight.setup(activity.cropImageView.getImageMatrix(), imageRect, cropRect,
        activity.circleCrop, activity.aspectX != 0 && activity.aspectY != 0);
  }

}
