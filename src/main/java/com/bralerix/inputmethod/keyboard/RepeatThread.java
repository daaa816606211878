package com.bralerix.inputmethod.keyboard;

/**
 * Calls owner.sendKey until cancelled, for at most 30000 ms of summed intervals.
 */
final class RepeatThread extends Thread
{
    final KeyRepeatTouchListener owner;
    public volatile boolean cancelled;

    RepeatThread(KeyRepeatTouchListener keyrepeattouchlistener)
    {
        cancelled = false;
        owner = keyrepeattouchlistener;
    }

    @Override
    public final void run()
    {
        int i = 1;
        // j counts elapsed ms in steps of repeatInterval, and sending starts only once j exceeds
        // initialDelay. With a delay of 400 and an interval of 50, the first repeat comes at
        // j=450.
        for (int j = 0; j < 30000L && !cancelled; )
        {
            if (j > owner.initialDelay)
            {
                owner.sendKey(i);
            }
            j = (int)(j + owner.repeatInterval);
            try
            {
                Thread.sleep(owner.repeatInterval);
            }
            catch (InterruptedException interruptedexception) { }
            i++;
        }

    }
}
