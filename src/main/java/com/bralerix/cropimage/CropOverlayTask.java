package com.bralerix.cropimage;

import android.graphics.Rect;
import android.graphics.RectF;

final class CropOverlayTask implements Runnable {
  final MatrixCaptureTask task;

  CropOverlayTask(MatrixCaptureTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    if (task.activity.cropImageView != null) {
      CropHighlight highlight =
          new CropHighlight(task.activity.cropImageView);
      int width = task.activity.sourceBitmap.getWidth();
      int height = task.activity.sourceBitmap.getHeight();
      Rect imageRect = new Rect(0, 0, width, height);
      int cropWidth = Math.min(width, height);
      cropWidth = Math.max(cropWidth, CropImageActivity.minWidth);
      int cropHeight = CropImageActivity.screenHeight * cropWidth / CropImageActivity.screenWidth;
      if (task.activity.aspectX != 0 && task.activity.aspectY != 0) {
        if (task.activity.aspectX > task.activity.aspectY) {
          cropHeight = task.activity.aspectY * cropWidth / task.activity.aspectX;
        } else {
          cropWidth = task.activity.aspectX * cropHeight / task.activity.aspectY;
        }
      }
      int x = (width - cropWidth) / 2;
      int y = (height - cropHeight) / 2;
      RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
      highlight.setup(task.matrix, imageRect, cropRect, task.activity.circleCrop, task.activity.aspectX != 0
          && task.activity.aspectY != 0);
      CropImageView cropImageView = task.activity.cropImageView;
      cropImageView.highlights.add(highlight);
      cropImageView.invalidate();
      task.activity.cropImageView.invalidate();
      if (task.activity.cropImageView.highlights.size() == 1) {
        task.activity.cropHighlight = task.activity.cropImageView.highlights.get(0);
        task.activity.cropHighlight.focused = true;
      }
    }
  }
}
