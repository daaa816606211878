/*
 * Declares an empty final class with no fields and no methods.
 */
package com.android.inputmethod.latin.settings;

public final class SettingsPlaceholder
{

}
