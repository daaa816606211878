package com.bralerix.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A theme's colours and drawables by slot, read from the resources of the theme's context (an
 * installed theme package). Slot n is the package's colour "keyboard_color_n" or drawable
 * "keyboard_drawable_n". Colour slots: 1 accent, 2 text (state list), 3 theme type, 15 key text,
 * 37 separator. Drawable slots: 0 functional key, 5 keyboard background, 6 delete icon,
 * 7 ABC icon, 13 key.
 */
public final class ThemeResources {
    private final Resources resources;
    private final String packageName;

    public ThemeResources(Context themeContext) {
        this.resources = themeContext.getResources();
        this.packageName = themeContext.getPackageName();
    }

    private int find(String type, int slot) {
        return resources.getIdentifier("keyboard_" + type + "_" + slot, type, packageName);
    }

    public int getColor(int slot, int defaultColor) {
        int id = find("color", slot);
        return id == 0 ? defaultColor : resources.getColor(id);
    }

    /** Never null: a missing slot gives white. */
    public ColorStateList getColorStateList(int slot) {
        int id = find("color", slot);
        return id == 0 ? ColorStateList.valueOf(Color.WHITE) : resources.getColorStateList(id);
    }

    /** Null when the theme has no drawable in this slot. */
    public Drawable getDrawable(int slot) {
        int id = find("drawable", slot);
        return id == 0 ? null : resources.getDrawable(id);
    }

    /** Sets the slot's drawable as the view's background, if the theme has one. */
    public void applyTo(View view, int slot) {
        Drawable drawable = getDrawable(slot);
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
    }
}
