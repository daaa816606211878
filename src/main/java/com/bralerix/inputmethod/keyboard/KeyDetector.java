package com.bralerix.inputmethod.keyboard;

/**
 * Finds the key under a point of the keyboard view: among the nearest keys of the grid cell, the
 * one whose bounds hold the point. On a shifted layout the shifted key in the same place is given.
 */
public final class KeyDetector {
    private KeyboardLayout keyboard;
    private int offsetX;
    private int offsetY;

    public void setKeyboard(KeyboardLayout keyboard, float offsetX, float offsetY) {
        this.keyboard = keyboard;
        this.offsetX = (int) offsetX;
        this.offsetY = (int) offsetY;
    }

    public Key detectHitKey(int x, int y) {
        if (keyboard == null)
            return null;
        final int touchX = x + offsetX;
        final int touchY = y + offsetY;
        for (Key key : keyboard.getNearestKeys(touchX / Math.max(1, keyboard.cellWidth),
                touchY / Math.max(1, keyboard.rowHeight))) {
            if (key.getBounds().contains(touchX, touchY))
                return keyboard.keyState.isShifted() ? shifted(key) : key;
        }
        return null;
    }

    private Key shifted(Key key) {
        final Key[] keys = keyboard.getKeys();
        for (int i = 0; i < keys.length && i < keyboard.shiftedKeys.length; i++) {
            if (keys[i] == key)
                return keyboard.shiftedKeys[i];
        }
        return key;
    }
}
