package com.bralerix.cropimage;

import java.util.concurrent.CountDownLatch;

final class ViewReadyCallback implements Runnable {
  final ViewReadyWaiter waiter;
  final CountDownLatch latch;

  ViewReadyCallback(ViewReadyWaiter waiter, CountDownLatch latch) {
    this.waiter = waiter;
    this.latch = latch;
  }

  @Override
  public final void run() {
    if (waiter.activity.cropImageView != null) {
      if (waiter.activity.cropImageView.getScale() == 1F) {
        waiter.activity.cropImageView.center();
      }
      latch.countDown();
    }
  }
}
