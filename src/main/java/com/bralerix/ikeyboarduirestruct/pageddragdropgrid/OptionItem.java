package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

/**
 * One more-options item. Ids: 1 keyboard collection, 2 theme, 3 settings, 4 share, 5 collection,
 * 6 art keyboard, 7 DIY keyboard, 8 T9 on/off.
 */
public final class OptionItem {
    private final int id;
    private final String name;
    private final int iconResId;

    public OptionItem(int id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
