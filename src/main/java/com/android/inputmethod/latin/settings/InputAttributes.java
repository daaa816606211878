package com.android.inputmethod.latin.settings;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * What the editor and the settings allow for one input session: suggestions, and whether the
 * language key is shown and also switches to other input methods.
 */
public final class InputAttributes {
    public final boolean showsSwitchKey;
    public final boolean includesOtherImes;

    public InputAttributes(boolean showsSwitchKey, boolean includesOtherImes) {
        this.showsSwitchKey = showsSwitchKey;
        this.includesOtherImes = includesOtherImes;
    }

    /** Text fields allow suggestions unless they are passwords or ask for none. */
    public boolean allowsSuggestions(EditorInfo editorInfo) {
        if (editorInfo == null)
            return false;
        final int type = editorInfo.inputType;
        if ((type & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT)
            return false;
        final int variation = type & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
            return false;
        return (type & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
    }
}
