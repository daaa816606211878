package com.bralerix.inputmethod.keyboard.internal;

/** Whatever a ScrollKeyboardView scrolls on behalf of; ScrollKeyboardView holds a no-op one. */
interface ScrollTarget {
}
