/*
 * Declares a store of strings reached by index, with one index marked as selected.
 */
package com.android.inputmethod.latin.settings;

public abstract interface StringListStore {

    public abstract void addItem(String item);

    public abstract String getItem(int index);

    public abstract int getSelectedIndex();

    public abstract int getSize();

    public abstract void setItem(int index, String item);

    public abstract void setSelectedIndex(int index);
}
