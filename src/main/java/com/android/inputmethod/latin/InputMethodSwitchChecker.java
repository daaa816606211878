package com.android.inputmethod.latin;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Answers whether the language key has somewhere to switch to: other enabled input methods or
 * several subtypes of this one.
 */
public final class InputMethodSwitchChecker {
    private static final InputMethodSwitchChecker INSTANCE = new InputMethodSwitchChecker();

    private Context context;

    private InputMethodSwitchChecker() {
    }

    public static InputMethodSwitchChecker getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    private InputMethodManager imm() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** More than one input method is enabled, or this one has more than one enabled subtype. */
    public boolean hasMultipleEnabled(boolean includeAuxiliary) {
        InputMethodManager imm = imm();
        if (imm.getEnabledInputMethodList().size() > 1)
            return true;
        InputMethodInfo info = SettingsManager.getInstance().getInputMethodInfo();
        return info != null && imm.getEnabledInputMethodSubtypeList(info, includeAuxiliary).size() > 1;
    }

    /** The system offers a next input method to switch to from this window. */
    public boolean hasSwitchTarget() {
        LatinIME ime = LatinIME.instance;
        if (ime == null || ime.getWindow() == null || ime.getWindow().getWindow() == null)
            return false;
        IBinder token = ime.getWindow().getWindow().getAttributes().token;
        return token != null && imm().shouldOfferSwitchingToNextInputMethod(token);
    }
}
