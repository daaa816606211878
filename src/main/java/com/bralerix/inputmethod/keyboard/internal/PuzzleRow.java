package com.bralerix.inputmethod.keyboard.internal;

import java.util.ArrayList;
import java.util.List;

/** One row of the puzzle list: blocks shown side by side. */
final class PuzzleRow {
    final List<PuzzleBlock> blocks = new ArrayList<PuzzleBlock>();

    PuzzleRow(EmojiArtView view) {
    }
}
