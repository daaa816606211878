package com.android.inputmethod.latin;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;
import java.util.Locale;

/**
 * The input method's subtypes as the system holds them, and whether the shortcut (voice) input
 * method is available. LatinIME calls init before anything reads it.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private static final String DEFAULT_LOCALE = "en_US";

    private Context context;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** This input method as the system lists it, or null when it is not installed (enabled). */
    public InputMethodInfo getInputMethodInfo() {
        for (InputMethodInfo info : imm().getInputMethodList())
            if (info.getPackageName().equals(context.getPackageName()))
                return info;
        return null;
    }

    /** The subtype of res/xml/method, used when the system names none. */
    public static InputMethodSubtype getDefaultSubtype() {
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(DEFAULT_LOCALE).setSubtypeMode("keyboard").build();
    }

    /** The subtype the user chose, or null before the system has chosen one. */
    public InputMethodSubtype getCurrentSubtype() {
        return context == null ? null : imm().getCurrentInputMethodSubtype();
    }

    /** An enabled input method offers voice input, the shortcut key's target. */
    public boolean isShortcutReady() {
        final InputMethodManager imm = imm();
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            for (InputMethodSubtype subtype : imm.getEnabledInputMethodSubtypeList(info, true)) {
                if ("voice".equals(subtype.getMode()))
                    return true;
            }
        }
        return false;
    }

    /** The language is shown on the space bar when more than one of our subtypes is enabled. */
    public boolean shouldShowLanguage(Locale locale) {
        InputMethodInfo info = getInputMethodInfo();
        if (info == null)
            return false;
        List<InputMethodSubtype> subtypes = imm().getEnabledInputMethodSubtypeList(info, true);
        return subtypes.size() > 1;
    }
}
