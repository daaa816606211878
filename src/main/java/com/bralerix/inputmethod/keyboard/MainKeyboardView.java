package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.inputmethod.latin.LatinIME;
import com.synovik.ikeyboard.R;

/**
 * The keyboard view of the input view. A touch presses the key under it; lifting the finger sends
 * the key to the listener as press, code (or output text) and release (see KeyboardListener). A
 * held delete key repeats. While paused or locked, touches are ignored.
 */
public final class MainKeyboardView extends KeyboardView {
    private static final int CODE_DELETE = -5;
    private static final int CODE_OUTPUT_TEXT = -4;
    private static final int CODE_SPACE = ' ';

    private final KeyDetector keyDetector = new KeyDetector();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int repeatStartDelay;
    private final int repeatInterval;
    private KeyboardListener listener = KeyboardListener.NULL_LISTENER;
    private Key pressedKey;
    private int repeatCount;
    private boolean locked;
    private boolean paused;
    private String languageLabel;

    private final Runnable repeatKey = new Runnable() {
        @Override
        public void run() {
            if (pressedKey == null)
                return;
            repeatCount++;
            listener.onPressKey(pressedKey.getCode(), repeatCount, true);
            sendCode(pressedKey);
            handler.postDelayed(this, repeatInterval);
        }
    };

    public MainKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.keyboardViewStyle);
    }

    public MainKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        repeatStartDelay = getResources().getInteger(R.integer.config_key_repeat_start_timeout);
        repeatInterval = getResources().getInteger(R.integer.config_key_repeat_interval);
    }

    public void attach(LatinIME ime) {
        listener = ime;
    }

    @Override
    public void setKeyboard(KeyboardLayout keyboard) {
        cancelPending();
        super.setKeyboard(keyboard);
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop());
    }

    /** Pressed keys are shown lit; there is no separate preview popup. */
    public void setPreviewOptions(boolean enabled, int delayMs) {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        if (locked)
            cancelPending();
    }

    /** The layouts have no shortcut (voice) key, so there is nothing to update. */
    public void updateShortcutKey(boolean ready) {
    }

    /** Shows the layout's language on the space bar when asked to. */
    public void startLanguageDisplay(boolean skipTransition, boolean showLanguage, boolean multipleImes) {
        final KeyboardLayout keyboard = getKeyboard();
        languageLabel = showLanguage && keyboard != null
                ? keyboard.keyboardId.locale.getDisplayLanguage(keyboard.keyboardId.locale) : null;
        invalidate();
    }

    @Override
    protected String getLabel(Key key) {
        return key.getCode() == CODE_SPACE && languageLabel != null ? languageLabel : super.getLabel(key);
    }

    public boolean isInputActive() {
        return getKeyboard() != null && !paused && !locked;
    }

    public boolean hasPendingInput() {
        return pressedKey != null;
    }

    /** The view opens no popups. */
    public void dismissPopups() {
    }

    /** Drops the pressed key and its repeat without sending anything. */
    public void cancelPending() {
        handler.removeCallbacks(repeatKey);
        if (pressedKey != null) {
            pressedKey.onReleased();
            invalidateKey(pressedKey);
            pressedKey = null;
        }
    }

    public void release() {
        cancelPending();
        listener = KeyboardListener.NULL_LISTENER;
    }

    public void setDrawingMode(boolean cached) {
        setDrawingCacheEnabled(cached);
    }

    public void pauseInput() {
        paused = true;
        cancelPending();
    }

    public void resumeInput() {
        paused = false;
    }

    private void sendCode(Key key) {
        if (key.getCode() == CODE_OUTPUT_TEXT)
            listener.onTextInput(key.getOutputText());
        else
            listener.onCodeInput(key.getCode(), -1, -1);
    }

    private void press(Key key) {
        pressedKey = key;
        repeatCount = 0;
        key.onPressed();
        invalidateKey(key);
        listener.onPressKey(key.getCode(), 0, true);
        if (key.getCode() == CODE_DELETE)
            handler.postDelayed(repeatKey, repeatStartDelay);
    }

    /** Lets go of the pressed key: its code is typed unless it repeated, then it is released. */
    private void releaseKey(boolean typed, boolean withSliding) {
        final Key key = pressedKey;
        final boolean repeated = repeatCount > 0;
        cancelPending();
        if (typed && !repeated)
            sendCode(key);
        listener.onReleaseKey(key.getCode(), withSliding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paused || locked || getKeyboard() == null)
            return true;
        final Key key = keyDetector.detectHitKey((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            cancelPending();
            if (key != null)
                press(key);
            break;
        case MotionEvent.ACTION_MOVE:
            if (key != pressedKey) {
                if (pressedKey != null)
                    releaseKey(false, true);
                if (key != null)
                    press(key);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (pressedKey != null)
                releaseKey(true, false);
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelPending();
            break;
        default:
            break;
        }
        return true;
    }
}
