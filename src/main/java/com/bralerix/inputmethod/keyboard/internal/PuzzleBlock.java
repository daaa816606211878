/*
 * Holds one puzzle piece's lines, which start empty, and joins them into a single
 * newline-separated text.
 */
package com.bralerix.inputmethod.keyboard.internal;

import java.util.ArrayList;
import java.util.List;

/** One piece of puzzle art: its lines, typed together. */
final class PuzzleBlock {
    final List<String> items = new ArrayList<String>();

    PuzzleBlock(EmojiArtView view) {
    }

    String getText() {
        StringBuilder text = new StringBuilder();
        // A separator goes in only once the text is non-empty, so ["", "a"] yields "a".
        for (String line : items)
            text.append(text.length() == 0 ? "" : "\n").append(line);
        return text.toString();
    }
}
