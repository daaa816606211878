package com.bralerix.cropimage;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final CropImageActivity activity;

  CancelClickListener(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("hiding")
  public final void onClick(View v) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
