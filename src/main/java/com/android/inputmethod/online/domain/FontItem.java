/*
 * Plain holder of one online font's name, package name and icon URL, written through its setters
 * and read back through its getters; each field stays null until its setter runs.
 */
package com.android.inputmethod.online.domain;

/** One font of the online font list. */
public class FontItem {
    private String name;
    private String packageName;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
