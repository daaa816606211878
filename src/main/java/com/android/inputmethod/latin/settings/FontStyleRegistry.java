/*
 * Restyles typed key codes into alternative code points for the font name saved as the cool font
 * in preferences. The constructor fills parallel font-name and style-table arrays, initialize
 * turns each table into a map from key code to FontStyleEntry under its font name, and
 * getStyledCode looks the current key up there. getFontGroups splits the same font names into rows
 * of four.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton that maps each font name to per-key replacement code points.
 * getStyledCode restyles nothing until initialize() has run, since stylesByFont starts empty.
 */
public final class FontStyleRegistry {
    private static FontStyleRegistry instance = new FontStyleRegistry();
    /**
     * Set on the first initialize call so the maps are built at most once.
     */
    private boolean initialized;
    /**
     * Font name to key code to entry; filled only by initialize.
     */
    private HashMap<String, HashMap<Integer, FontStyleEntry>> stylesByFont;
    /**
     * Eight names, parallel to styleTables; these exact strings are the keys getStyledCode
     * compares with the stored cool font.
     */
    private String[] fontNames;
    /**
     * The 26 codes that can be restyled; position i in this array matches pair i in every style
     * table.
     */
    private int[] keyCodes;
    /**
     * Same order as fontNames: styleTables[j] belongs to fontNames[j].
     */
    private Object[][] styleTables;
    /**
     * Flat tables of alternating Integer code and String glyph, read back by position in
     * initialize.
     */
    private Object[] styleTable1;
    private Object[] styleTable2;
    private Object[] styleTable3;
    private Object[] styleTable4;
    private Object[] styleTable5;
    private Object[] styleTable6;
    private Object[] styleTable7;
    private Object[] styleTable8;

    private FontStyleRegistry() {
        this.stylesByFont = new HashMap();
        this.keyCodes = new int[]{113, 119, 101, 114, 116, 121, 117, 105, 111, 112, 97, 115, 100, 102, 103, 104, 106, 107, 108, 122, 120, 99, 118, 98, 110, 109};
        this.fontNames = new String[]{"\u0266\u025b\u029f\u029f\u0585", "\u04bb\u0454\u0131\u0131o", "\u24d7\u24d4\u24db\u24db\u24de", "\u0124\u0114\u0139\u0139o", "\u0570\u04bd\u04c0\u04c0\u0585", "\u0570\u04bd\u026d\u026d\u0277", "\u0452\u0454ll\u0e4f", "\u0267\u025b\u0673\u0673\u01a1"};
        // Each table holds a replacement code point and its glyph for every entry of keyCodes, in the same order.
        this.styleTable1 = new Object[]{Integer.valueOf(1382), "\u0566", Integer.valueOf(1377), "\u0561", Integer.valueOf(603), "\u025b", Integer.valueOf(640), "\u0280", Integer.valueOf(116), "t", Integer.valueOf(655), "\u028f", Integer.valueOf(650), "\u028a", Integer.valueOf(616), "\u0268", Integer.valueOf(1413), "\u0585", Integer.valueOf(1412), "\u0584", Integer.valueOf(97), "a", Integer.valueOf(115), "s", Integer.valueOf(598), "\u0256", Integer.valueOf(644), "\u0284", Integer.valueOf(610), "\u0262", Integer.valueOf(614), "\u0266", Integer.valueOf(669), "\u029d", Integer.valueOf(1185), "\u04a1", Integer.valueOf(671), "\u029f", Integer.valueOf(656), "\u0290", Integer.valueOf(120), "x", Integer.valueOf(267), "\u010b", Integer.valueOf(651), "\u028b", Integer.valueOf(622), "\u026e", Integer.valueOf(1404), "\u057c", Integer.valueOf(653), "\u028d"};
        this.styleTable2 = new Object[]{Integer.valueOf(1382), "\u0566", Integer.valueOf(624), "\u0270", Integer.valueOf(1108), "\u0454", Integer.valueOf(1103), "\u044f", Integer.valueOf(355), "\u0163", Integer.valueOf(655), "\u028f", Integer.valueOf(117), "u", Integer.valueOf(305), "\u0131", Integer.valueOf(111), "o", Integer.valueOf(112), "p", Integer.valueOf(1127), "\u0467", Integer.valueOf(115), "s", Integer.valueOf(1280), "\u0500", Integer.valueOf(1171), "\u0493", Integer.valueOf(610), "\u0262", Integer.valueOf(1211), "\u04bb", Integer.valueOf(106), "j", Integer.valueOf(1185), "\u04a1", Integer.valueOf(671), "\u029f", Integer.valueOf(122), "z", Integer.valueOf(215), "\u00d7", Integer.valueOf(267), "\u010b", Integer.valueOf(957), "\u03bd", Integer.valueOf(606), "\u025e", Integer.valueOf(328), "\u0148", Integer.valueOf(109), "m"};
        this.styleTable3 = new Object[]{Integer.valueOf(9440), "\u24e0", Integer.valueOf(9446), "\u24e6", Integer.valueOf(9428), "\u24d4", Integer.valueOf(9441), "\u24e1", Integer.valueOf(9443), "\u24e3", Integer.valueOf(9448), "\u24e8", Integer.valueOf(9444), "\u24e4", Integer.valueOf(9432), "\u24d8", Integer.valueOf(9438), "\u24de", Integer.valueOf(9439), "\u24df", Integer.valueOf(9424), "\u24d0", Integer.valueOf(9442), "\u24e2", Integer.valueOf(9427), "\u24d3", Integer.valueOf(9429), "\u24d5", Integer.valueOf(9430), "\u24d6", Integer.valueOf(9431), "\u24d7", Integer.valueOf(9433), "\u24d9", Integer.valueOf(9434), "\u24da", Integer.valueOf(9435), "\u24db", Integer.valueOf(9449), "\u24e9", Integer.valueOf(9447), "\u24e7", Integer.valueOf(9426), "\u24d2", Integer.valueOf(9445), "\u24e5", Integer.valueOf(9425), "\u24d1", Integer.valueOf(9437), "\u24dd", Integer.valueOf(9436), "\u24dc"};
        this.styleTable4 = new Object[]{Integer.valueOf(81), "Q", Integer.valueOf(372), "\u0174", Integer.valueOf(276), "\u0114", Integer.valueOf(340), "\u0154", Integer.valueOf(356), "\u0164", Integer.valueOf(374), "\u0176", Integer.valueOf(218), "\u00da", Integer.valueOf(296), "\u0128", Integer.valueOf(111), "o", Integer.valueOf(80), "P", Integer.valueOf(193), "\u00c1", Integer.valueOf(346), "\u015a", Integer.valueOf(270), "\u010e", Integer.valueOf(358), "\u0166", Integer.valueOf(286), "\u011e", Integer.valueOf(292), "\u0124", Integer.valueOf(308), "\u0134", Integer.valueOf(310), "\u0136", Integer.valueOf(313), "\u0139", Integer.valueOf(377), "\u0179", Integer.valueOf(1046), "\u0416", Integer.valueOf(268), "\u010c", Integer.valueOf(86), "V", Integer.valueOf(223), "\u00df", Integer.valueOf(323), "\u0143", Integer.valueOf(77), "M"};
        this.styleTable5 = new Object[]{Integer.valueOf(1382), "\u0251", Integer.valueOf(1377), "\u0561", Integer.valueOf(1213), "\u04bd", Integer.valueOf(638), "\u027e", Integer.valueOf(1333), "\u0535", Integer.valueOf(1406), "\u057e", Integer.valueOf(1396), "\u0574", Integer.valueOf(237), "\u00ed", Integer.valueOf(1413), "\u0585", Integer.valueOf(1337), "\u0539", Integer.valueOf(593), "\u0251", Integer.valueOf(346), "\u054f", Integer.valueOf(1386), "\u056a", Integer.valueOf(402), "\u0192", Integer.valueOf(1409), "\u0581", Integer.valueOf(1392), "\u0570", Integer.valueOf(1397), "\u0575", Integer.valueOf(107), "k", Integer.valueOf(1216), "\u04c0", Integer.valueOf(1344), "\u0540", Integer.valueOf(215), "\u00d7", Integer.valueOf(962), "\u03c2", Integer.valueOf(1141), "\u0475", Integer.valueOf(1165), "\u048d", Integer.valueOf(1394), "\u0572", Integer.valueOf(653), "\u028d"};
        this.styleTable6 = new Object[]{Integer.valueOf(113), "q", Integer.valueOf(119), "w", Integer.valueOf(1213), "\u04bd", Integer.valueOf(638), "\u027e", Integer.valueOf(116), "t", Integer.valueOf(655), "\u028f", Integer.valueOf(371), "\u0173", Integer.valueOf(617), "\u0269", Integer.valueOf(631), "\u0277", Integer.valueOf(112), "p", Integer.valueOf(97), "a", Integer.valueOf(1609), "\u0649", Integer.valueOf(598), "\u0256", Integer.valueOf(646), "\u0286", Integer.valueOf(608), "\u0260", Integer.valueOf(615), "\u0267", Integer.valueOf(607), "\u025f", Integer.valueOf(107), "k", Integer.valueOf(621), "\u026d", Integer.valueOf(657), "\u0291", Integer.valueOf(1203), "\u04b3", Integer.valueOf(99), "c", Integer.valueOf(1141), "\u0475", Integer.valueOf(98), "b", Integer.valueOf(331), "\u014b", Integer.valueOf(109), "m"};
        this.styleTable7 = new Object[]{Integer.valueOf(7907), "\u1ee3", Integer.valueOf(3628), "\u0e2c", Integer.valueOf(1108), "\u0454", Integer.valueOf(1075), "\u0433", Integer.valueOf(116), "t", Integer.valueOf(121), "y", Integer.valueOf(3618), "\u0e22", Integer.valueOf(3648), "\u0e40", Integer.valueOf(3663), "\u0e4f", Integer.valueOf(1511), "\u05e7", Integer.valueOf(3588), "\u0e04", Integer.valueOf(3619), "\u0e23", Integer.valueOf(3668), "\u0e54", Integer.valueOf(65427), "\uff93", Integer.valueOf(65262), "\ufeee", Integer.valueOf(1106), "\u0452", Integer.valueOf(1503), "\u05df", Integer.valueOf(1082), "\u043a", Integer.valueOf(108), "l", Integer.valueOf(122), "z", Integer.valueOf(1488), "\u05d0", Integer.valueOf(962), "\u03c2", Integer.valueOf(1513), "\u05e9", Integer.valueOf(3666), "\u0e52", Integer.valueOf(3616), "\u0e20", Integer.valueOf(3667), "\u0e53"};
        this.styleTable8 = new Object[]{Integer.valueOf(1382), "\u0566", Integer.valueOf(623), "\u026f", Integer.valueOf(603), "\u025b", Integer.valueOf(345), "\u0159", Integer.valueOf(359), "\u0167", Integer.valueOf(4327), "\u10e7", Integer.valueOf(371), "\u0173", Integer.valueOf(305), "\u0131", Integer.valueOf(417), "\u01a1", Integer.valueOf(1511), "\u05e7", Integer.valueOf(261), "\u0105", Integer.valueOf(350), "\u015e", Integer.valueOf(598), "\u0256", Integer.valueOf(644), "\u0284", Integer.valueOf(608), "\u0260", Integer.valueOf(615), "\u0267", Integer.valueOf(669), "\u029d", Integer.valueOf(1184), "\u04a0", Integer.valueOf(1651), "\u0673", Integer.valueOf(657), "\u0291", Integer.valueOf(1203), "\u04b3", Integer.valueOf(262), "\u0106", Integer.valueOf(1783), "\u06f7", Integer.valueOf(4330), "\u10ea", Integer.valueOf(331), "\u014b", Integer.valueOf(109), "m"};
        // The order here must match fontNames, since initialize pairs them by index.
        this.styleTables = new Object[][]{this.styleTable1, this.styleTable2, this.styleTable3, this.styleTable4, this.styleTable5, this.styleTable6, this.styleTable7, this.styleTable8};
    }

    /**
     * Eagerly created at class load; every caller shares this one registry and its maps.
     */
    public static FontStyleRegistry getInstance() {
        return instance;
    }

    /**
     * Returns oldCode unchanged unless it is one of keyCodes, a cool font is set, and that font
     * has an entry for it. For example, after initialize with the first font name set, 101
     * (keyCodes[2]) returns the code at styleTable1[4], which is 603.
     */
    public final int getStyledCode(Context context, int oldCode) {
        boolean isStyleable = false;
        // Linear scan over 26 codes; a code not listed returns early without reading preferences.
        for (int i : this.keyCodes) {
            if (oldCode == i) {
                isStyleable = true;
                break;
            }
        }
        if (isStyleable) {
            // The font name is read from the default shared preferences on every call, so a change
            // takes effect on the next key.
            String key = InputSettings.getCoolFont(PreferenceManager.getDefaultSharedPreferences(context));
            if (!TextUtils.isEmpty(key)) {
                // Before initialize(), or for a name that is not one of fontNames, there is no
                // table and the key stays plain.
                HashMap<Integer, FontStyleEntry> styles = this.stylesByFont.get(key);
                // A missing font map and a missing key entry both lead to the fallback below.
                FontStyleEntry style = styles == null ? null : styles.get(Integer.valueOf(oldCode));
                if (style != null) {
                    return style.code;
                }
            }
        }
        return oldCode;
    }

    /**
     * The flag is set before building, so repeat calls return at once and the maps are never
     * rebuilt.
     */
    public final void initialize() {
        if (!this.initialized) {
            this.initialized = true;
            int length = this.fontNames.length;
            // Loops over fontNames, so styleTables needs at least as many tables as there are
            // names.
            for (int j = 0; j < length; j++) {
                String fontName = this.fontNames[j];
                Object[] styleTable = this.styleTables[j];
                HashMap<Integer, FontStyleEntry> stylesForFont = new HashMap();
                // Entry i reads the code from index 2i and the glyph from 2i+1: for i = 3 (code
                // 114) those are indices 6 and 7. A table shorter than 52 entries would throw
                // here.
                for (int i = 0; i < this.keyCodes.length; i++) {
                    // A fresh entry per key and font, so entries are never shared between maps.
                    FontStyleEntry fontStyleEntry = new FontStyleEntry();
                    fontStyleEntry.keyCode = this.keyCodes[i];
                    fontStyleEntry.code = ((Integer) styleTable[i * 2]).intValue();
                    fontStyleEntry.glyph = (String) styleTable[(i * 2) + 1];
                    // Keyed by the original key code, which is what getStyledCode looks up.
                    stylesForFont.put(Integer.valueOf(fontStyleEntry.keyCode), fontStyleEntry);
                }
                // A font name that appeared twice in fontNames would keep only the later map.
                this.stylesByFont.put(fontName, stylesForFont);
            }
        }
    }

    public final List<ArrayList<String>> getFontGroups() {
        // Returns a new list on each call; the caller may change it without touching fontNames.
        List<ArrayList<String>> rows = new ArrayList();
        // Ceiling division: 8 names give 8/4 + 0 = 2 rows; 9 would give 2 + 1 = 3.
        int rowCount = (this.fontNames.length / 4) + (this.fontNames.length % 4 != 0 ? 1 : 0);
        for (int i = 0; i < rowCount; i++) {
            ArrayList<String> row = new ArrayList();
            // Row i takes names i*4 to i*4+3, stopping early at the end so the last row may hold
            // fewer than four.
            for (int j = i * 4; j < (i + 1) * 4 && j < this.fontNames.length; j++) {
                row.add(this.fontNames[j]);
            }
            rows.add(row);
        }
        return rows;
    }
}
