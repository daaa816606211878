/*
 * Lets a subtype editor get the locale and subtype spinner adapters and add, update or remove a
 * SubtypePreference.
 */
package com.android.inputmethod.latin.settings;

/**
 * 子类型的编辑接口
 *
 */
interface SubtypeEditorCallbacks {
    LocaleSpinnerAdapter getLocaleAdapter();
    SubtypeSpinnerAdapter getSubtypeAdapter();
    void addSubtype(AdditionalSubtypeSettings.SubtypePreference subtype);
    void updateSubtype(AdditionalSubtypeSettings.SubtypePreference subtype);
    void removeSubtype(AdditionalSubtypeSettings.SubtypePreference subtype);
}
