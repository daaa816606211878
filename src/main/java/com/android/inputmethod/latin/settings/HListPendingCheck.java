package com.android.inputmethod.latin.settings;

/**
 * A check posted by a list that only counts while the list is still in the window it was posted
 * from.
 */
class HListPendingCheck {
    private final AbsHListView listView;
    private int windowAttachCount;

    HListPendingCheck(AbsHListView listView, byte ignored) {
        this.listView = listView;
    }

    final void rememberWindowAttachCount() {
        windowAttachCount = listView.windowAttachCount();
    }

    final boolean isPending() {
        return listView.hasWindowFocus() && listView.windowAttachCount() == windowAttachCount;
    }
}
