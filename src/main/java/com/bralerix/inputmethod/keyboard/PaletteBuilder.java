package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.latin.SettingsManager;

import java.util.Locale;

/**
 * Collects the editor, size, subtype and options for the layouts of one input session and builds
 * their EmojiDataSource.
 */
public final class PaletteBuilder {
    private final Context context;
    private final int mode;
    private int width;
    private int height;
    private Locale locale;
    private boolean hasSuggestions;

    public PaletteBuilder(Context context, EditorInfo editorInfo) {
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

    public PaletteBuilder setKeyboardGeometry(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** A null subtype stands for the default one. */
    public PaletteBuilder setSubtype(InputMethodSubtype subtype) {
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
    public PaletteBuilder setOptions(boolean hasSuggestions, boolean voiceKeyEnabled,
            boolean languageSwitchKeyEnabled, boolean languageKeyEnabled) {
        this.hasSuggestions = hasSuggestions;
        return this;
    }

    public EmojiDataSource build() {
        return new EmojiDataSource(context.getResources(), width, height, locale, mode, hasSuggestions);
    }
}
