/*
 * Gives keys press feedback under touch. Events go through a GestureDetector with long press off:
 * onDown presses the key under the pointer, scroll, fling and over-scroll drop that press, and a
 * single tap releases the key under the finger. pressedKey holds the one key shown pressed, and
 * dismissPressedKey is the one place it is released and cleared.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyDetector;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardView;
import com.synovik.ikeyboard.R;

public final class ScrollKeyboardView extends KeyboardView
        implements GestureDetector.OnGestureListener, OverScrollListener {
    
    private static final ScrollTarget DEFAULT_TARGET = new NoOpScrollTarget();

    private final GestureDetector gestureDetector;

    private ScrollTarget scrollTarget;
    private final KeyDetector keyDetector;
    private final Runnable scrollRunnable;
    private Key pressedKey;

    ScrollViewWithNotifier scrollView;
    final Scroller scroller;

    public ScrollKeyboardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.keyboardViewStyle);
    }

    public ScrollKeyboardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        keyDetector = new KeyDetector();
        scrollTarget = DEFAULT_TARGET;
        scrollRunnable = new ScrollRunnable(this);
        gestureDetector = new GestureDetector(context, this);
        // With long press off, onLongPress is never called, so a held finger keeps the key pressed
        // until another event drops it.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /**
     * Uses the pointer that triggered the event, via getActionIndex, with its coordinates
     * truncated to ints.
     */
    private Key getKeyAt(final MotionEvent event) {
        final int index = event.getActionIndex();
        final int x = (int) event.getX(index);
        final int y = (int) event.getY(index);
        return keyDetector.detectHitKey(x, y);
    }

    private void dismissPressedKey() {
        final Key pressedKey = this.pressedKey;
        if (pressedKey != null) {
            pressedKey.onReleased();
            invalidateKey(pressedKey);
            this.pressedKey = null;
        }
    }

    /**
     * When this view is registered with a ScrollViewWithNotifier, each over-scroll drops the
     * press.
     */
    @Override
    public final void onOverScroll() {
        dismissPressedKey();
    }

    @Override
    public final void setKeyboard(KeyboardLayout keyboard) {
        super.setKeyboard(keyboard);
        keyDetector.setKeyboard(keyboard, 0.0F, 0.0F);
    }
    
    @Override
    public final boolean onDown(final MotionEvent event) {
        final Key key = getKeyAt(event);
        // Any earlier press is dropped first, so at most one key shows pressed; a touch on empty
        // space leaves pressedKey null.
        dismissPressedKey();
        pressedKey = key;
        if (key != null) {
            key.onPressed();
            invalidateKey(key);
        }
        // Returning false lets onTouchEvent run its own check; on a down event it finds the same
        // key as pressedKey, so nothing is dismissed.
        return false;
    }
    
    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        dismissPressedKey();
        return false;
    }
    
    @Override
    public final void onLongPress(final MotionEvent event) {
        // This class doesn't invalidate the keyboard view using long press
        // event.
    }
    
    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, 
            final float distanceX, final float distanceY) {
        dismissPressedKey();
        return false;
    }
    
    @Override
    public final void onShowPress(final MotionEvent event) {
        // This class doesn't invalidate the keyboard view using shown press
        // event.
    }
    
    @Override
    public final boolean onSingleTapUp(final MotionEvent event) {
        // Uses the key under the up position, not pressedKey; returns false when the tap lands on
        // no key.
        final Key pressed = getKeyAt(event);
        dismissPressedKey();
        if (pressed == null) return false;
        pressed.onReleased();
        invalidateKey(pressed);
        return true;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // When the detector leaves the event unhandled, a pointer now over a different key ends
        // the press; moving onto empty space keeps it.
        if (!gestureDetector.onTouchEvent(event)) {
            final Key key = getKeyAt(event);
            if (key != null && key != pressedKey) {
                dismissPressedKey();
            }
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

}
