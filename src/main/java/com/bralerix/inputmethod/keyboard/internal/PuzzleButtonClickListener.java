package com.bralerix.inputmethod.keyboard.internal;

import android.view.View;

import com.bralerix.utils.MarketUtils;

/** The puzzle tab's download button: opens the add-on package in the market. */
final class PuzzleButtonClickListener implements View.OnClickListener {
    private final EmojiArtView view;

    PuzzleButtonClickListener(EmojiArtView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MarketUtils.openInMarket(view.getContext(), view.puzzlePackageName);
    }
}
