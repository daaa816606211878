package com.android.inputmethod.latin.settings;

import java.util.Arrays;

public final class ModifierState {
    /**
     * Index 0 holds the primary flag and index 1 the secondary, each as 1 or 0; the extra values
     * follow them. getStates returns this same array, so callers see later changes, until setExtra
     * makes a longer one.
     */
    private int[] states = new int[2];

    private void setFlag
    (final int index, final boolean flag) {
        states[index] = flag ? 1 : 0;
    }

    public final void setPrimary(boolean primary) {
        setFlag(0, primary);
    }

    public final void setExtra(int[] values) {
        if (values != null) {
            states = Arrays.copyOf(states, 2 + values.length);
            for (int i = 0; i < values.length; i++) {
                states[i + 2] = values[i];
            }
        }
    }

    public final int[] getStates() {
        return states;
    }

    public final void setSecondary(boolean secondary) {
        setFlag(1, secondary);
    }
}
