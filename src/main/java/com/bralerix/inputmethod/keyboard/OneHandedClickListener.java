package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.android.inputmethod.latin.settings.InputSettings;
import com.synovik.ikeyboard.R;

/**
 * The one-handed toolbar buttons: left0/right0 move the keyboard to that side, left2/right2 leave
 * one-handed mode, left1/right1 open the resize frame.
 */
final class OneHandedClickListener implements View.OnClickListener {
    private final KeyboardSwitcher switcher;

    OneHandedClickListener(KeyboardSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.left0)
            InputSettings.setOneHanded(v.getContext(), true, 1);
        else if (id == R.id.right0)
            InputSettings.setOneHanded(v.getContext(), true, 2);
        else if (id == R.id.left2 || id == R.id.right2)
            InputSettings.setOneHanded(v.getContext(), false, InputSettings.getOneHandedSide(v.getContext()));
        else {
            switcher.mLatinIme.toolBar.showResizeFrame();
            return;
        }
        switcher.updateLayoutForOrientation();
        switcher.updateToolbarLayout();
        // The keys are laid out again for the width that one-handed mode leaves them.
        switcher.mLatinIme.reloadKeyboard();
    }
}
