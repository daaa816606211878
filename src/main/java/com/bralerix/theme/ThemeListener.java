package com.bralerix.theme;

/** Told by ThemeManager when the list of themes or the applied theme changes. */
public interface ThemeListener {
    void onThemeChanged();
}
