/*
 * Sends key code -5 once when a touch goes down, then keeps resending it from a RepeatThread until
 * the touch goes up or is cancelled. Each send is a press, a code input and a release on the
 * current KeyboardListener. The repeat delay and interval come from integer resources, and the
 * thread reads them from this listener.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import com.synovik.ikeyboard.R;

final class KeyRepeatTouchListener implements android.view.View.OnTouchListener
{

    private RepeatThread repeatThread;

    private final int highlightColor;

    /**
     * Starts as NULL_LISTENER, so a send before setListener still has a receiver.
     */
    private KeyboardListener listener;
    
    final long initialDelay;
    
    final long repeatInterval;

    private synchronized void startRepeat()
    {
        if (repeatThread != null)
        {
            // Cancels any running repeat first, so only one thread sends at a time.
            stopRepeat();
        }
        repeatThread = new RepeatThread(this);
        repeatThread.start();
    }


    private synchronized void stopRepeat()
    {
        // The flag is volatile, so the thread sees it at its next loop check, after its current
        // sleep ends.
        repeatThread.cancelled = true;
        repeatThread = null;
    }

    
    public KeyRepeatTouchListener(Context context)
    {
        listener = KeyboardListener.NULL_LISTENER;
        Resources resources = context.getResources();
        highlightColor = resources.getColor(R.color.emoji_key_highlight);
        initialDelay = resources.getInteger(R.integer.config_key_repeat_start_timeout);
        repeatInterval = resources.getInteger(R.integer.config_key_repeat_interval);
    }
    
    public final void sendKey(int sequenceIndex) {
        // sendKey also runs on the repeat thread, so the listener gets calls from that thread as
        // well as from the touch thread. The index is 0 for the down press and counts up from 1
        // for repeats.
        listener.onPressKey(-5, sequenceIndex, true);
        listener.onCodeInput(-5, -1, -1);
        listener.onReleaseKey(-5, false);
    }

    public final void setListener(KeyboardListener keyboardlistener)
    {
        listener = keyboardlistener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Every action but down, up and cancel is left unconsumed.
        boolean consumed = true;
        switch (event.getAction())
        {
        default:
            consumed = false;
            break;
        case MotionEvent.ACTION_DOWN:
            sendKey(0);
            startRepeat();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            stopRepeat();
            break;
        }
        return consumed;
    }
    
    
}
