package com.android.inputmethod.latin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardSwitcher;
import com.bralerix.inputmethod.keyboard.MainKeyboardView;
import com.synovik.ikeyboard.R;

import org.robolectric.Robolectric;

/**
 * Starts LatinIME as Android does on an EditText (service created, the editor's InputConnection
 * bound with startInput, input view created and started) and taps its keys. For the tests of every
 * area that drives the keyboard.
 */
public final class ImeHarness {
    public final EditText editText;
    public final EditorInfo editorInfo = new EditorInfo();
    public final LatinIME ime;
    public View inputView;
    private final LinearLayout screen;

    private ImeHarness(int inputType, EditText field) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        editText = field != null ? field : new EditText(activity);
        editText.setInputType(inputType);
        screen.addView(editText);
        activity.setContentView(screen);
        editText.requestFocus();
        InputConnection ic = editText.onCreateInputConnection(editorInfo);
        ime = Robolectric.buildService(LatinIME.class).create().get();
        ime.onCreateInputMethodInterface().startInput(ic, editorInfo);
        showInputView();
    }

    /** The keyboard on an editor of this input type (InputType.TYPE_CLASS_TEXT, ...). */
    public static ImeHarness start(int inputType) {
        return new ImeHarness(inputType, null);
    }

    /** The keyboard on this text field of the app's own. */
    public static ImeHarness start(EditText field) {
        return new ImeHarness(InputType.TYPE_CLASS_TEXT, field);
    }

    /** Creates and starts a new input view, as the framework does after a configuration change. */
    public void showInputView() {
        // The framework shows the input view in the input method's window; here it is shown under
        // the editor, in the window of the editor's activity.
        screen.removeView(inputView);
        inputView = ime.onCreateInputView();
        screen.addView(inputView);
        ime.onStartInputView(editorInfo, false);
        ViewGroup frame = inputView.findViewById(R.id.keyboard_frame);
        // The palettes are inflated on a thread of their own and then added to the frame.
        long end = System.currentTimeMillis() + 20000;
        while (frame.getChildCount() < 5) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("palettes not attached");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        layout();
    }

    /** Measures and lays out the input view at the screen's width. */
    public void layout() {
        int width = ime.getResources().getDisplayMetrics().widthPixels;
        inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public MainKeyboardView keyboardView() {
        return KeyboardSwitcher.getInstance().getMainKeyboardView();
    }

    /** Taps the key that sends this code on the shown layout (its unshifted code). */
    public void tap(int code) {
        Key key = keyboardView().getKeyboard().getKeyByCode(code);
        if (key == null)
            throw new AssertionError("no key " + code + " on " + keyboardView().getKeyboard());
        float x = key.getBounds().exactCenterX();
        float y = key.getBounds().exactCenterY();
        long now = SystemClock.uptimeMillis();
        keyboardView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboardView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void type(String letters) {
        for (int i = 0; i < letters.length(); i++)
            tap(letters.charAt(i));
    }

    public String text() {
        return editText.getText().toString();
    }
}
