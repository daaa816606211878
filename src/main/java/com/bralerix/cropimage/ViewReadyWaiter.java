package com.bralerix.cropimage;

import java.util.concurrent.CountDownLatch;

final class ViewReadyWaiter implements Runnable {
  final CropImageActivity activity;

  ViewReadyWaiter(CropImageActivity ac) {
    activity = ac;
  }

  @Override
  public final void run() {
    CountDownLatch waiter = new CountDownLatch(1);
    activity.handler.post(new ViewReadyCallback(this, waiter));
    try {
      waiter.await();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
    activity.matrixTask.run();
  }

}
