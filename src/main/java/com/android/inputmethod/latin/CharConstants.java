package com.android.inputmethod.latin;

/**
 * Characters of the candidate-letter bar that are committed at once instead of being composed.
 */
public final class CharConstants {
    public static final char[] directCommitChars = {
            ' ', '.', ',', '!', '?', '\'', '"', ':', ';', '-', '@', '\n'
    };

    private CharConstants() {
    }
}
