package com.bralerix.inputmethod.keyboard.internal;

/** One sticker: its drawable's name and the tip text written on it (none yet), with its place and colour. */
public final class StickerItem {
    private final String iconName;
    private final int verPadding;
    private final int horPadding;
    private final String tip;
    private final int color;

    public StickerItem(String iconName, int verPadding, int horPadding, String tip, int color) {
        this.iconName = iconName;
        this.verPadding = verPadding;
        this.horPadding = horPadding;
        this.tip = tip;
        this.color = color;
    }

    public String getIconName() {
        return iconName;
    }

    public int getVerPadding() {
        return verPadding;
    }

    public int getHorPadding() {
        return horPadding;
    }

    public String getTip() {
        return tip;
    }

    public int getColor() {
        return color;
    }
}
