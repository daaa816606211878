/*
 * Keeps the times of key events to answer two checks. One is whether a time is within
 * typingInterval of the last press time. The other is whether a time is within slideWindow after a
 * reset time that was set later than the last event. All times start at 0.
 */
package com.bralerix.inputmethod.keyboard;

import com.bralerix.inputmethod.keyboard.internal.KeyboardAttributes;
import com.bralerix.inputmethod.keyboard.internal.KeyboardParams;

final class KeyTimingTracker
{
    private long lastEventTime;
    private long pressTime;
    private long resetTime;
    private final int slideWindow;
    private final int typingInterval;

    public KeyTimingTracker(KeyboardParams keyboardParams, KeyboardAttributes keyboardAttributes)
    {
        slideWindow = keyboardParams.slideWindow;
        typingInterval = keyboardAttributes.typingInterval;
    }
    
    /**
     * True unless a reset time was set after the last recorded event.
     */
    private boolean isTimedOut()
    {
        boolean isTimedOut = false;
        if (lastEventTime >= resetTime)
        {
            isTimedOut = true;
        }
        return isTimedOut;
    }

    public final long getPressTime()
    {
        return pressTime;
    }

    /**
     * With typingInterval 100 and pressTime 1000, a non-letter at 1050 moves pressTime to 1050,
     * and one at 1200 leaves it unchanged. A letter moves pressTime when timed out or when it
     * comes within 100 of the last event. lastEventTime updates on every call.
     */
    public final void recordKeyEvent(int code, long eventTime)
    {
        if (Character.isLetter(code))
        {
            if (isTimedOut() || eventTime - lastEventTime < typingInterval)
            {
                pressTime = eventTime;
            }
        }
        else if (eventTime - pressTime < typingInterval)
        {
            pressTime = eventTime;
        }
        lastEventTime = eventTime;
    }

    public final boolean isWithinWindow(long time)
    {
        boolean isWithinwindow = false;
        if (time - pressTime < typingInterval)
        {
            isWithinwindow = true;
        }
        return isWithinwindow;
    }

    public final void setResetTime(long time)
    {
        resetTime = time;
    }

    public final boolean isPendingWithinWindow(long time)
    {
        boolean isPendingWithinwindow = false;
        if (!isTimedOut())
        {
            if (time - resetTime < slideWindow)
            {
                isPendingWithinwindow = true;
            }
        }
        return isPendingWithinwindow;
    }
}
