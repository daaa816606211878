package com.bralerix.cropimage;

import android.graphics.Matrix;

final class MatrixCaptureTask implements Runnable {
  final CropImageActivity activity;
  Matrix matrix;
  float scale = 1F;

  MatrixCaptureTask(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("hiding")
  public final void run() {
    matrix = activity.cropImageView.getImageMatrix();
    scale = 1F / scale;
    activity.handler.post(new CropOverlayTask(this));
  }
}
