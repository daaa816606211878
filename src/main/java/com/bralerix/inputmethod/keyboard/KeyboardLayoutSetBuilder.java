package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.latin.SettingsManager;

import java.util.Locale;

/**
 * Collects the editor, size, subtype and options for the layouts of one input session and builds
 * their KeyboardLayoutSet.
 */
public final class KeyboardLayoutSetBuilder {
    private final Context context;
    private final int mode;
    private int width;
    private int height;
    private Locale locale;
    private boolean hasSuggestions;

    public KeyboardLayoutSetBuilder(Context context, EditorInfo editorInfo) {
        this.context = context;
        this.mode = editorInfo == null ? KeyboardId.MODE_TEXT : modeOf(editorInfo.inputType);
        setSubtype(null);
    }

    private static int modeOf(int inputType) {
        switch (inputType & InputType.TYPE_MASK_CLASS) {
        case InputType.TYPE_CLASS_PHONE:
            return KeyboardId.MODE_PHONE;
        case InputType.TYPE_CLASS_NUMBER:
        case InputType.TYPE_CLASS_DATETIME:
            return KeyboardId.MODE_NUMBER;
        default:
            return KeyboardId.MODE_TEXT;
        }
    }

    public KeyboardLayoutSetBuilder setKeyboardGeometry(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** A null subtype stands for the default one. */
    public KeyboardLayoutSetBuilder setSubtype(InputMethodSubtype subtype) {
        if (subtype == null)
            subtype = SettingsManager.getDefaultSubtype();
        String[] parts = subtype.getLocale().split("_");
        locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        return this;
    }

    /**
     * hasSuggestions goes to the layouts; the voice, language-switch and language keys are not
     * part of the layouts.
     */
    public KeyboardLayoutSetBuilder setOptions(boolean hasSuggestions, boolean voiceKeyEnabled,
            boolean languageSwitchKeyEnabled, boolean languageKeyEnabled) {
        this.hasSuggestions = hasSuggestions;
        return this;
    }

    public KeyboardLayoutSet build() {
        return new KeyboardLayoutSet(context.getResources(), width, height, locale, mode, hasSuggestions);
    }
}
