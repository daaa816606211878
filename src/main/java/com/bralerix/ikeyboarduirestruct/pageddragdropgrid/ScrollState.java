package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

/** JazzyViewPager's scroll direction; IDLE is 0, the default of its int field. */
final class ScrollState {
    static final int IDLE = 0;
    static final int GOING_LEFT = 1;
    static final int GOING_RIGHT = 2;

    private ScrollState() {
    }
}
