package com.bralerix.inputmethod.keyboard;

/** A key as KeyboardActionHandler hands it on; nothing implements that handler. */
public final class KeyboardButton {
}
