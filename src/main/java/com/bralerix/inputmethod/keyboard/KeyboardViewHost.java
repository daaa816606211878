package com.bralerix.inputmethod.keyboard;

import android.view.inputmethod.InputConnection;

/**
 * Host of the candidate-letter bar: the letters tapped there are composed and shown in the editor
 * as its composing text.
 */
final class KeyboardViewHost {
    final Composer composer;

    KeyboardViewHost(Composer composer) {
        this.composer = composer;
    }

    void updateText(CharSequence text) {
        composer.connection.setComposingText(text, 1);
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
