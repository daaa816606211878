package com.bralerix.emoticondraggrid;

/** The emoticon group editor; editMode is set once a long press starts dragging a group. */
public final class EmoticonCategoryView {
    public static boolean editMode;

    private EmoticonCategoryView() {
    }
}
