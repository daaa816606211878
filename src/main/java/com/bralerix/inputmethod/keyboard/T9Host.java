package com.bralerix.inputmethod.keyboard;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.internal.KeyboardAttributes;
import com.bralerix.inputmethod.keyboard.internal.KeyboardParams;
import com.synovik.ikeyboard.R;

/**
 * Host of the T9 candidate-letter bar. A digit key of the phone pad shows the letters of its key
 * (ITU keypad: 2 abc ... 9 wxyz, 1 punctuation, 0 space) as cells served by KeyClickListener;
 * the letter tapped is composed in the editor and shown in the bar, and a direct-commit
 * character is committed at once. A letter key typed within the typing interval of the last
 * composed letter (KeyTimingTracker) adds to the composition; a pause or any other key ends it.
 */
public final class T9Host {
    private static final String[] KEYPAD = {
            " ", ".,!?'\":;-@", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"
    };

    final Composer composer;
    private final KeyTimingTracker timing;
    private final TextView textView;
    private final ViewGroup letterBar;

    /** bar holds the views candidate_text (the composed text) and t9_word_list (the letters). */
    public T9Host(View bar, InputConnection connection) {
        textView = (TextView) bar.findViewById(R.id.candidate_text);
        letterBar = (ViewGroup) bar.findViewById(R.id.t9_word_list);
        // Once a letter is composed, its key's letters have served.
        composer = new Composer(connection, new TextListener() {
            @Override
            public void onTextChanged() {
                letterBar.removeAllViews();
                CharSequence text = composer.getText();
                timing.recordKeyEvent(text.charAt(text.length() - 1), SystemClock.uptimeMillis());
            }
        });
        KeyboardAttributes attributes = new KeyboardAttributes();
        attributes.typingInterval = bar.getResources().getInteger(R.integer.config_t9_typing_interval);
        timing = new KeyTimingTracker(new KeyboardParams(), attributes);
        finishComposing();
    }

    /** A digit shows its key's letters and returns true; any other code ends the composition. */
    public boolean onKey(int code) {
        final long now = SystemClock.uptimeMillis();
        if (code < '2' || code > '9' || !timing.isWithinWindow(now))
            finishComposing();
        letterBar.removeAllViews();
        timing.recordKeyEvent(code, now);
        if (code < '0' || code > '9')
            return false;
        final String letters = KEYPAD[code - '0'];
        for (int i = 0; i < letters.length(); i++) {
            TextView cell = new TextView(letterBar.getContext());
            cell.setText(letters.substring(i, i + 1));
            cell.setTag(R.id.tag_candidate_letter, Character.valueOf(letters.charAt(i)));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setOnClickListener(new KeyClickListener(this));
            letterBar.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return true;
    }

    /** Keeps the text composed so far in the editor and clears the bar. */
    public void finishComposing() {
        composer.connection.finishComposingText();
        composer.text.setLength(0);
        textView.setText("");
        letterBar.removeAllViews();
    }

    void updateText(CharSequence text) {
        composer.connection.setComposingText(text, 1);
        textView.setText(text);
    }

    /** Told when the composed text changed. */
    interface TextListener {
        void onTextChanged();
    }

    /** The letters composed so far for one editor. */
    static final class Composer {
        final InputConnection connection;
        final TextListener listener;
        private final StringBuilder text = new StringBuilder();

        Composer(InputConnection connection, TextListener listener) {
            this.connection = connection;
            this.listener = listener;
        }

        void append(char c) {
            text.append(c);
        }

        CharSequence getText() {
            return text;
        }
    }
}
