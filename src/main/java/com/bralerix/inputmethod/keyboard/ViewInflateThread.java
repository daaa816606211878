/*
 * Background thread that inflates the palette views through createPalettes, whose handler message
 * brings the result back to the thread that created the handler.
 */
package com.bralerix.inputmethod.keyboard;

final class ViewInflateThread extends Thread
{
    final KeyboardSwitcher switcher;
    final boolean reinitialize;

    ViewInflateThread(KeyboardSwitcher keyboardswitcher, boolean reinitialize)
    {
        switcher = keyboardswitcher;
        this.reinitialize = reinitialize;
    }

    @Override
    public final void run()
    {
        // Thread.run does nothing when no Runnable was passed, so the real work is the call below.
        super.run();
        switcher.createPalettes(switcher.mHandler);

    }
}
