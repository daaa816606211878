/*
 * Mutable pair of ints that are set together and read separately.
 */
package com.android.inputmethod.latin.settings;

final class IntPair {

    private int first, second;

    final void set(int f, int s) {
        first = f;
        second = s;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }
}
