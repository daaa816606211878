/*
 * Builds a KeyboardLayout from public fields that the build methods fill in and that the
 * KeyboardLayout constructor reads back from this builder. buildRows parses each row into tokens,
 * sums their widths in key units, and places centred keys through addKey, which also makes the
 * shifted counterpart. buildGrid places square emoji cells instead. Both end in finish, which
 * derives the grid size. Paddings must be set before building, and the key lists are never
 * cleared, so a second build on the same builder appends to the first.
 */
package com.bralerix.inputmethod.keyboard.internal;

import android.content.res.Resources;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardId;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays out the keys of one layout and hands them to KeyboardLayout. A layout is a string array of
 * rows; a row lists its keys separated by spaces. A key is either text that it types as it is (one
 * character, or a word sent as output text), or CODE:LABEL[:WIDTH] for a key that sends CODE, WIDTH
 * being in key widths (default 1). Rows narrower than the widest one are centred.
 */
public final class KeyboardBuilder {
    /**
     * Groups are the code (optional minus sign, digits), a label without colons, and an optional
     * width made of digits and dots. For example, "-5:DEL:1.5" gives code -5, label DEL and width
     * 1.5; "a:b" does not match and becomes a text key.
     */
    private static final Pattern CODE_KEY = Pattern.compile("(-?\\d+):([^:]+)(?::([\\d.]+))?");

    public final Resources resources;
    public final KeyboardId keyboardId;
    public int cellWidth, rows, columns, cellGap, rowHeight, keyboardWidth, keyboardHeight,
            topPadding, bottomPadding, leftPadding, rightPadding, gridWidth, gridHeight;
    public final KeyboardParams keyboardParams = new KeyboardParams();
    public final ArrayList<Key> keys = new ArrayList<Key>();
    public final ArrayList<Key> shiftedKeys = new ArrayList<Key>();
    public final ArrayList<Key> altKeys = new ArrayList<Key>();
    public final DrawingContext keyState = new DrawingContext();
    public float[] proximityCorrection;
    public final boolean suggestionsEnabled;

    public KeyboardBuilder(Resources resources, KeyboardId keyboardId, int width, int height,
            boolean suggestionsEnabled) {
        this.resources = resources;
        this.keyboardId = keyboardId;
        this.keyboardWidth = width;
        this.keyboardHeight = height;
        this.suggestionsEnabled = suggestionsEnabled;
        // Three density-independent pixels, rounded; at density 2.75 this gives 8.25, which rounds
        // to 8 px.
        cellGap = Math.round(3 * resources.getDisplayMetrics().density);
    }

    private static float units(String token) {
        Matcher m = CODE_KEY.matcher(token);
        // Only a matched code key with an explicit width differs from 1: "10:OK:2" is 2 units,
        // while "a" or "10:OK" is 1.
        return m.matches() && m.group(3) != null ? Float.parseFloat(m.group(3)) : 1f;
    }

    public KeyboardLayout buildRows(String[] rowSpecs) {
        String[][] tokens = new String[rowSpecs.length][];
        float[] rowUnits = new float[rowSpecs.length];
        // The floor of 1 keeps the unit width finite when there are no rows.
        float maxUnits = 1f;
        for (int r = 0; r < rowSpecs.length; r++) {
            tokens[r] = rowSpecs[r].trim().split(" +");
            for (String token : tokens[r])
                rowUnits[r] += units(token);
            maxUnits = Math.max(maxUnits, rowUnits[r]);
        }
        rows = rowSpecs.length;
        // Integer division leaves the remainder unused at the bottom; 400 px with no padding and 3
        // rows gives 133 px rows and 1 spare pixel.
        rowHeight = (keyboardHeight - topPadding - bottomPadding) / Math.max(1, rows);
        final float unit = (keyboardWidth - leftPadding - rightPadding) / maxUnits;
        cellWidth = (int) unit;
        for (int r = 0; r < rows; r++) {
            // A shorter row is shifted by half its missing units; with unit 108 and 9 units
            // against a maximum of 10, it starts at leftPadding + 54.
            float x = leftPadding + (maxUnits - rowUnits[r]) * unit / 2;
            final int y = topPadding + r * rowHeight;
            for (String token : tokens[r]) {
                final float w = units(token) * unit;
                // The width is taken from both rounded edges, so neighbouring keys share an edge
                // with no gap and no drift, e.g. 54 to 162 gives 108.
                addKey(token, Math.round(x), y, Math.round(x + w) - Math.round(x), rowHeight);
                x += w;
            }
        }
        return finish();
    }

    /** Emoji categories: each item is typed as output text (code -4), perRow square keys a row. */
    public KeyboardLayout buildGrid(String[] items, int perRow) {
        // perRow must be positive; the remainder of the integer division stays empty at the right,
        // and 10 items at 4 per row make 3 rows.
        cellWidth = keyboardWidth / perRow;
        rowHeight = cellWidth;
        rows = (items.length + perRow - 1) / perRow;
        for (int i = 0; i < items.length; i++) {
            Key key = new Key(this, items[i], null, 0, -4, items[i], (i % perRow) * cellWidth,
                    (i / perRow) * rowHeight, cellWidth, rowHeight, 0, Key.BACKGROUND_NORMAL);
            keys.add(key);
            // The same key goes into both lists, so shifting never changes an emoji.
            shiftedKeys.add(key);
        }
        return finish();
    }

    private void addKey(String token, int x, int y, int w, int h) {
        Matcher m = CODE_KEY.matcher(token);
        Key key;
        Key shifted;
        if (m.matches()) {
            int code = Integer.parseInt(m.group(1));
            key = new Key(this, m.group(2), null, 0, code, null, x, y, w, h, 0,
                    code < 0 || code == '\n' ? Key.BACKGROUND_FUNCTIONAL : Key.BACKGROUND_NORMAL);
            shifted = key;
        } else if (token.codePointCount(0, token.length()) == 1) {
            int code = token.codePointAt(0);
            int upper = Character.toUpperCase(code);
            key = new Key(this, token, null, 0, code, null, x, y, w, h, 0, Key.BACKGROUND_NORMAL);
            // A shifted key is made only when upper-casing changes the code point: 'a' pairs with
            // 'A' (65), while '1' reuses its own key.
            shifted = upper == code ? key : new Key(this, new String(Character.toChars(upper)), null,
                    0, upper, null, x, y, w, h, 0, Key.BACKGROUND_NORMAL);
        } else {
            // Text of more than one code point is sent as output text with code -4, the same as
            // the grid items.
            key = new Key(this, token, null, 0, -4, token, x, y, w, h, 0, Key.BACKGROUND_NORMAL);
            shifted = key;
        }
        keys.add(key);
        shiftedKeys.add(shifted);
    }

    private KeyboardLayout finish() {
        // Flooring at 1 keeps the divisor below non-zero; columns rounds up, so 1080 px with 100
        // px cells gives 11.
        gridWidth = Math.max(1, cellWidth);
        gridHeight = Math.max(1, rowHeight);
        columns = (keyboardWidth + gridWidth - 1) / gridWidth;
        return new KeyboardLayout(this);
    }
}
