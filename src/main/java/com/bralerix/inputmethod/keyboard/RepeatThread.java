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
        int sequenceIndex = 1;
        // elapsed counts ms in steps of repeatInterval, and sending starts only once it exceeds
        // initialDelay. With a delay of 400 and an interval of 50, the first repeat comes at
        // elapsed=450.
        for (int elapsed = 0; elapsed < 30000L && !cancelled; )
        {
            if (elapsed > owner.initialDelay)
            {
                owner.sendKey(sequenceIndex);
            }
            elapsed = (int)(elapsed + owner.repeatInterval);
            try
            {
                Thread.sleep(owner.repeatInterval);
            }
            catch (InterruptedException e) { }
            sequenceIndex++;
        }

    }
}
