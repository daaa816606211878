package com.android.inputmethod.latin;

/**
 * Told by KeyboardSwitcher which input view is current, whether the main keyboard (enabled) or a
 * palette or the settings keyboard (disabled) is shown, and when the window is hidden.
 */
public interface InputViewListener {
    void setEnabled(boolean enabled);

    void setInputView(InputView inputView);

    void onHidden();
}
