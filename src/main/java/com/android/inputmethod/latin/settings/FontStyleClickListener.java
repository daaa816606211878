package com.android.inputmethod.latin.settings;

import android.view.View;
import android.widget.Toast;

import com.bralerix.inputmethod.analytics.EventLogger;

/**
 * Applies the font style named by styleName when its grid item is tapped, then closes the owning
 * popup, but only if one is held.
 */
final class FontStyleClickListener implements View.OnClickListener {
    final GridItemAdapter owner;
    final String styleName;

    FontStyleClickListener(GridItemAdapter owner, String styleName) {
        this.owner = owner;
        this.styleName = styleName;
    }

    /**
     * The setting is saved before logging and the toast, so the choice sticks even if a later step
     * fails.
     */
    public final void onClick(View v) {
        InputSettings.setCoolFont(this.owner.owner.preferences, this.styleName);
        EventLogger.logEvent(this.owner.owner.context, "Keyboard", "KEYBOARD_MENU_CoolFont", "KEYBOARD_MENU_COOLFONT_Name_" + this.styleName);
        Toast.makeText(this.owner.owner.context, "Cool font style " + this.styleName + " is enabled!", Toast.LENGTH_SHORT).show();
        if (this.owner.owner.popupWindow != null) {
            this.owner.owner.popupWindow.dismiss();
        }
    }
}
