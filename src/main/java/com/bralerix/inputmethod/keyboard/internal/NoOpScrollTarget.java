package com.bralerix.inputmethod.keyboard.internal;

/** The scroll target of a ScrollKeyboardView that has none. */
final class NoOpScrollTarget implements ScrollTarget {
}
