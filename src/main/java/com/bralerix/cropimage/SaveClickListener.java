package com.bralerix.cropimage;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

final class SaveClickListener implements View.OnClickListener {
  final CropImageActivity activity;

  SaveClickListener(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  @SuppressWarnings("hiding")
  public final void onClick(View v) {
    if (activity.isSaving) {
      return;
    }
    if (activity.cropHighlight == null) {
      return;
    }
    activity.isSaving = true;

    Rect rect = activity.cropHighlight.getRect();
    int top_height = (int) ((rect.height()) * activity.splitRatio);
    Rect top_rect = new Rect(rect.left, rect.top, rect.right, rect.top + top_height);
    Rect down_rect = new Rect(rect.left,
            rect.top + top_height,
            rect.right,
            rect.bottom);
    Bitmap topBitmap = activity.cropBitmap(top_rect,
            activity.outputX,
            (int) (activity.outputY * activity.splitRatio));
    Bitmap downBitmap = activity.cropBitmap(down_rect,
            activity.outputX,
            (int) (activity.outputY * (1f - activity.splitRatio)));
    Bitmap bitmap = activity.cropBitmap(rect, activity.outputX, activity.outputY);
    if (topBitmap == null || downBitmap == null || bitmap == null) {
      activity.isSaving = false;
      Toast.makeText(activity, activity.getString(com.synovik.ikeyboard.R.string.save_fail),
              Toast.LENGTH_SHORT).show();
      return;
    }
    activity.savingDialog = CloseUtils.showProgress(activity, "Saving image",
            new SaveResultTask(activity, topBitmap, downBitmap, bitmap),
            activity.handler);
  }
}
