package com.android.inputmethod.keyboard;

import android.graphics.Rect;

import com.bralerix.inputmethod.keyboard.Key;

import java.util.ArrayList;

/**
 * The keys near each cell of a grid laid over the keyboard: columns x rows cells of gridWidth x
 * gridHeight pixels. A key is near a cell when its bounds touch the cell. Key detection looks only
 * at the keys of the touched cell. No touch position correction is applied.
 */
public final class ProximityInfo {
    private static final Key[] NO_KEYS = new Key[0];

    private final int columns;
    private final int rows;
    private final Key[][] nearestKeys;

    public ProximityInfo(String locale, int gridWidth, int gridHeight, int columns, int rows,
            int keyboardHeight, int keyboardWidth, Key[] keys, float[] touchPositionCorrection) {
        this.columns = columns;
        this.rows = rows;
        nearestKeys = new Key[Math.max(0, columns * rows)][];
        final Rect cell = new Rect();
        final ArrayList<Key> near = new ArrayList<Key>();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                cell.set(col * gridWidth, row * gridHeight, (col + 1) * gridWidth, (row + 1) * gridHeight);
                near.clear();
                for (Key key : keys) {
                    if (Rect.intersects(cell, key.getBounds()))
                        near.add(key);
                }
                nearestKeys[row * columns + col] = near.toArray(new Key[near.size()]);
            }
        }
    }

    public Key[] getNearestKeys(int col, int row) {
        if (col < 0 || col >= columns || row < 0 || row >= rows)
            return NO_KEYS;
        return nearestKeys[row * columns + col];
    }
}
