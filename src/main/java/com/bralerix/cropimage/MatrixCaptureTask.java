package com.bralerix.cropimage;

import android.graphics.Matrix;

final class MatrixCaptureTask implements Runnable {
  final CropImageActivity activity;
  Matrix matrix;
  float scale = 1F;

  MatrixCaptureTask(CropImageActivity ac) {
    activity = ac;
  }

  @Override
  @SuppressWarnings("hiding")
  public final void run() {
    matrix = activity.cropImageView.getImageMatrix();
    scale = 1F / scale;
    activity.handler.post(new CropOverlayTask(this));
  }
}
