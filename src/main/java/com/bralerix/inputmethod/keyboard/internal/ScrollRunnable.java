package com.bralerix.inputmethod.keyboard.internal;

/** One step of a ScrollKeyboardView fling: scrolls to the scroller's position until it ends. */
final class ScrollRunnable implements Runnable {
    private final ScrollKeyboardView view;

    ScrollRunnable(ScrollKeyboardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.scroller.computeScrollOffset()) {
            view.scrollTo(view.scroller.getCurrX(), view.scroller.getCurrY());
            view.post(this);
        }
    }
}
