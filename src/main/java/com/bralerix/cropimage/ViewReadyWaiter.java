package com.bralerix.cropimage;

import java.util.concurrent.CountDownLatch;

final class ViewReadyWaiter implements Runnable {
  final CropImageActivity activity;

  ViewReadyWaiter(CropImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    CountDownLatch latch = new CountDownLatch(1);
    activity.handler.post(new ViewReadyCallback(this, latch));
    try {
      latch.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    activity.matrixTask.run();
  }

}
