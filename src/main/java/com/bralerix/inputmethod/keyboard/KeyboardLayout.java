/*
 * Holds one keyboard's fixed geometry (grid size, cell, gap and row sizes, paddings), its key
 * arrays and drawing state, all taken once from a KeyboardBuilder, plus a ProximityInfo built from
 * the keys. getKeyByCode and hasKey find keys by code or by reference through a lazily filled
 * SparseArray cache. The protected copy constructor shares the source's arrays and ProximityInfo
 * but starts with an empty cache.
 */
package com.bralerix.inputmethod.keyboard;

import android.util.SparseArray;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.bralerix.inputmethod.keyboard.internal.KeyboardBuilder;
import com.bralerix.inputmethod.keyboard.internal.KeyboardParams;
import com.bralerix.inputmethod.keyboard.internal.DrawingContext;

public class KeyboardLayout {
    public final KeyboardId keyboardId;
    
    public final int cellWidth;
    
    public final int rows, columns;
    
    public final int cellGap;
    
    public final int rowHeight;
    
    public final int keyboardWidth;
    
    public final int keyboardHeight;
    
    public final int topPadding;
    
    public final int bottomPadding;
    
    public final KeyboardParams keyboardParams;
    
    public final int leftPadding, rightPadding;
    
    private final ProximityInfo proximityInfo;
    
    private final boolean suggestionsEnabled;

    /**
     * Private, but every lookup here scans getKeys(), so a subclass that overrides getKeys changes
     * what getKeyByCode and hasKey search.
     */
    private final Key[] keys;
    public final Key[] shiftedKeys, altKeys;

    public final DrawingContext keyState;

    /**
     * Filled by getKeyByCode; a code with no key is stored with a null value, so a repeated miss
     * skips the scan.
     */
    private final SparseArray<Key> keyByCode = new SparseArray<Key>();
    
    public KeyboardLayout(KeyboardBuilder builder) {
        keyboardId = builder.keyboardId;
        
        cellWidth = builder.cellWidth;
        
        rows = builder.rows;
        columns = builder.columns;
        
        cellGap = builder.cellGap;
        
        rowHeight = builder.rowHeight;
        
        keyboardWidth = builder.keyboardWidth;
        
        keyboardHeight = builder.keyboardHeight;
        
        topPadding = builder.topPadding;
        bottomPadding = builder.bottomPadding;
        
        keyboardParams = builder.keyboardParams;
        
        leftPadding = builder.leftPadding;
        rightPadding = builder.rightPadding;
        
        // toArray copies the builder's lists, so later changes to those lists don't alter this
        // layout's key arrays.
        keys = builder.keys.toArray(new Key[builder.keys.size()]);
        shiftedKeys = builder.shiftedKeys.toArray(new Key[builder.shiftedKeys.size()]);
        altKeys = builder.altKeys.toArray(new Key[builder.altKeys.size()]);
        keyState = builder.keyState;
        
        // Needs keys already set, as it takes that array; the arguments pass columns before rows
        // and height before width.
        proximityInfo = new ProximityInfo(builder.keyboardId.locale.toString(), 
                builder.gridWidth, builder.gridHeight, columns, rows,
                keyboardHeight, keyboardWidth, keys, builder.proximityCorrection);
        
        suggestionsEnabled = builder.suggestionsEnabled;
    }

    /**
     * Every field is taken by reference, so both layouts share the key arrays, keyState and
     * ProximityInfo.
     */
    protected KeyboardLayout(KeyboardLayout layout) {
        keyboardId = layout.keyboardId;
        
        cellWidth = layout.cellWidth;
        
        rows = layout.rows;
        columns = layout.columns;
        
        cellGap = layout.cellGap;
        
        rowHeight = layout.rowHeight;
        
        keyboardWidth = layout.keyboardWidth;
        
        keyboardHeight = layout.keyboardHeight;
        
        topPadding = layout.topPadding;
        bottomPadding = layout.bottomPadding;
        
        keyboardParams = layout.keyboardParams;
        
        leftPadding = layout.leftPadding;
        rightPadding = layout.rightPadding;
        
        keys = layout.keys;
        shiftedKeys = layout.shiftedKeys;
        altKeys = layout.altKeys;
        keyState = layout.keyState;
        
        proximityInfo = layout.proximityInfo;
        
        suggestionsEnabled = layout.suggestionsEnabled;
    }
    
    public final ProximityInfo getProximityInfo() {
        return proximityInfo;
    }

    /**
     * False whenever suggestions are off; otherwise modes 0 and 2 accept any code point and other
     * modes accept only letters, so '7' passes in mode 0 but not in mode 1.
     */
    public final boolean isAllowedCodePoint(int codePoint) {
        return suggestionsEnabled && (keyboardId.mode == 0 || 
                keyboardId.mode == 2 || Character.isLetter(codePoint));
    }
    
    /**
     * Cache hit first, then a scan of keys by reference. A hit fills the cache for its code as
     * getKeyByCode does, so an earlier key of the same code stays the cached one.
     */
    public final boolean hasKey(final Key key) {
        // indexOfValue compares references, so only this exact object counts here, and only once
        // it has been cached.
        if (keyByCode.indexOfValue(key) >= 0) {
            return true;
        }
        for (final Key k : getKeys()) {
            if (k == key) {
                getKeyByCode(k.getCode());
                return true;
            }
        }
        return false;
    }
    
    public Key[] getNearestKeys(final int x, final int y) {
        final int width = columns;
        final int height = rows;
        // Clamps x to 0..columns-1 and y to 0..rows-1; with 10 columns, x = 15 becomes 9 and x =
        // -3 becomes 0.
        final int col = Math.max(0, Math.min(x, width - 1));
        final int row = Math.max(0, Math.min(y, height - 1));
        return proximityInfo.getNearestKeys(col, row);
    }
    
    public final Key getKeyByCode(final int code) {
        // Code -13 is never looked up.
        if (code != -13) {
            // The check, scan and insert share one lock, so concurrent callers never interleave
            // SparseArray updates.
            synchronized (keyByCode) {
                final int index = keyByCode.indexOfKey(code);
                if (index >= 0) {
                    return keyByCode.valueAt(index);
                }
                // Array order decides: the first key with the code is returned and cached.
                for (final Key key : getKeys()) {
                    if (key.getCode() == code) {
                        keyByCode.put(code, key);
                        return key;
                    }
                }
                keyByCode.put(code, null);
            }
        }
        return null;
    }
    
    public Key[] getKeys() {
        return keys;
    }
    
    @Override
    public String toString() {
        return keyboardId.toString();
    }
}
