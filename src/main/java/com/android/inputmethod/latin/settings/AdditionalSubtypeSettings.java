/*
 * Builds a preference screen whose first row adds a style, and each row after it is a
 * SubtypePreference. Adding, saving and removing from those rows all end in saveStyles. saveStyles
 * walks the screen in order and skips rows without a subtype. It writes the "locale:layout" pairs
 * joined by ';' and gives the same subtypes to InputMethodManager under this input method's id.
 * onCreate reads the string back, so the rows come back in the saved order. Both spinner adapters
 * are made once per activity and shared by every row's dialog.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Spinner;

import com.android.inputmethod.latin.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Custom input styles: subtypes of the user's own, each a locale of this keyboard's subtypes with
 * a keyboard layout. They are listed here, kept in the preferences as "locale:layout;..." and
 * handed to Android as additional subtypes of this input method.
 */
@SuppressWarnings("deprecation") /* the preference screen of PreferenceActivity */
public final class AdditionalSubtypeSettings extends PreferenceActivity
        implements SubtypeEditorCallbacks {
    /**
     * Read in onCreate and rewritten whole by saveStyles.
     */
    static final String PREF_CUSTOM_INPUT_STYLES = "custom_input_styles";
    /**
     * Extra-value key whose value is the layout name, written by createSubtype and read back with
     * getExtraValueOf.
     */
    private static final String KEYBOARD_LAYOUT = "KeyboardLayoutSet";

    private LocaleSpinnerAdapter localeAdapter;
    private SubtypeSpinnerAdapter subtypeAdapter;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SettingsManager is set up here because saveStyles takes the input method id from
        // SettingsManager.getInstance().
        SettingsManager.init(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        localeAdapter = new LocaleSpinnerAdapter(this);
        subtypeAdapter = new SubtypeSpinnerAdapter(this);
        final PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        final Preference add = new Preference(this);
        add.setTitle(R.string.add_style);
        add.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                // A new row with a null subtype goes on the screen before its dialog opens. If the
                // dialog is cancelled, onDialogClosed removes it again.
                final SubtypePreference style = new SubtypePreference(
                        AdditionalSubtypeSettings.this, null, AdditionalSubtypeSettings.this);
                getPreferenceScreen().addPreference(style);
                style.show();
                return true;
            }
        });
        screen.addPreference(add);
        // Each entry is split at ':' into locale and layout. An empty preference gives one empty
        // string, which the isEmpty check skips.
        for (final String style : prefs.getString(PREF_CUSTOM_INPUT_STYLES, "").split(";")) {
            if (!style.isEmpty()) {
                final String[] parts = style.split(":");
                screen.addPreference(new SubtypePreference(this, createSubtype(parts[0], parts[1]), this));
            }
        }
        setPreferenceScreen(screen);
    }

    /**
     * The layout's index in LAYOUTS selects the name resource at the same index in SUBTYPE_NAMES,
     * so the two arrays line up. The extra value becomes "AsciiCapable,KeyboardLayoutSet=" plus
     * the layout.
     */
    static InputMethodSubtype createSubtype(final String locale, final String layout) {
        final int index = Arrays.asList(SubtypeSpinnerAdapter.LAYOUTS).indexOf(layout);
        return new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeNameResId(SubtypeSpinnerAdapter.SUBTYPE_NAMES[index])
                .setSubtypeLocale(locale)
                .setSubtypeMode("keyboard")
                .setSubtypeExtraValue("AsciiCapable," + KEYBOARD_LAYOUT + "=" + layout)
                .build();
    }

    @Override
    public LocaleSpinnerAdapter getLocaleAdapter() {
        return localeAdapter;
    }

    @Override
    public SubtypeSpinnerAdapter getSubtypeAdapter() {
        return subtypeAdapter;
    }

    @Override
    public void addSubtype(final SubtypePreference subtype) {
        // Adding and updating both rebuild the stored list from the screen as it stands.
        saveStyles();
    }

    @Override
    public void updateSubtype(final SubtypePreference subtype) {
        saveStyles();
    }

    @Override
    public void removeSubtype(final SubtypePreference subtype) {
        // The row is removed first, so saveStyles no longer sees it.
        getPreferenceScreen().removePreference(subtype);
        saveStyles();
    }

    /** Keeps the listed styles and hands them to Android. */
    private void saveStyles() {
        final PreferenceScreen screen = getPreferenceScreen();
        final ArrayList<InputMethodSubtype> subtypes = new ArrayList<InputMethodSubtype>();
        final StringBuilder styles = new StringBuilder();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            final Preference preference = screen.getPreference(i);
            // Skips the add row, which is a plain Preference, and new rows whose subtype is still
            // null.
            if (preference instanceof SubtypePreference && ((SubtypePreference) preference).subtype != null) {
                final InputMethodSubtype subtype = ((SubtypePreference) preference).subtype;
                subtypes.add(subtype);
                // A separator goes only between entries, so two styles give
                // "locale1:layout1;locale2:layout2" with no trailing ';'.
                styles.append(styles.length() > 0 ? ";" : "").append(subtype.getLocale()).append(':')
                        .append(subtype.getExtraValueOf(KEYBOARD_LAYOUT));
            }
        }
        // The preference string and the system's list are both built from the same loop, so they
        // hold the same styles in the same order.
        prefs.edit().putString(PREF_CUSTOM_INPUT_STYLES, styles.toString()).apply();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).setAdditionalInputMethodSubtypes(
                SettingsManager.getInstance().getInputMethodInfo().getId(),
                subtypes.toArray(new InputMethodSubtype[subtypes.size()]));
    }

    /**
     * One custom input style, titled with Android's name of its subtype. Its dialog picks the
     * locale and the layout, and adds, saves or removes the style.
     */
    static final class SubtypePreference extends DialogPreference {
        private final SubtypeEditorCallbacks callbacks;
        /** Null for a new style until it is added. */
        InputMethodSubtype subtype;
        private Spinner localeSpinner;
        private Spinner layoutSpinner;
        /** The choices of a dialog that was open when the screen was saved. */
        private SavedState restored;

        /**
         * Not persistent, because the activity stores all styles in one string of its own. The
         * positive button reads add for a new style and save for an existing one.
         */
        SubtypePreference(final Context context, final InputMethodSubtype subtype,
                final SubtypeEditorCallbacks callbacks) {
            super(context, null);
            this.callbacks = callbacks;
            setPersistent(false);
            setDialogLayoutResource(R.layout.additional_subtype_dialog);
            setPositiveButtonText(context.getString(subtype == null ? R.string.add_style : R.string.save_style));
            setNegativeButtonText(android.R.string.cancel);
            setSubtype(subtype);
        }

        /**
         * A null subtype leaves the title and key unset. Otherwise the key takes the same
         * "locale:layout" form as a stored entry.
         */
        private void setSubtype(final InputMethodSubtype subtype) {
            this.subtype = subtype;
            if (subtype != null) {
                final Context context = getContext();
                setTitle(subtype.getDisplayName(context, context.getPackageName(), context.getApplicationInfo()));
                setKey(subtype.getLocale() + ":" + subtype.getExtraValueOf(KEYBOARD_LAYOUT));
            }
        }

        /**
         * Opens the dialog with no saved dialog state.
         */
        void show() {
            showDialog(null);
        }

        @Override
        protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
            // Only an existing style gets the neutral remove button.
            if (subtype != null) {
                builder.setNeutralButton(R.string.remove_style, this);
            }
        }

        @Override
        protected void onBindDialogView(final View view) {
            super.onBindDialogView(view);
            localeSpinner = (Spinner) view.findViewById(R.id.subtype_locale_spinner);
            localeSpinner.setAdapter(callbacks.getLocaleAdapter());
            layoutSpinner = (Spinner) view.findViewById(R.id.subtype_layout_spinner);
            layoutSpinner.setAdapter(callbacks.getSubtypeAdapter());
            // Choices restored from saved state win once and are then dropped, so later binds fall
            // back to the subtype.
            if (restored != null) {
                localeSpinner.setSelection(restored.localeIndex);
                layoutSpinner.setSelection(restored.layoutIndex);
                restored = null;
            } else if (subtype != null) {
                // The loop does not break, so the last locale that matches is selected. With no
                // match, the spinner keeps its own default.
                for (int i = 0; i < localeSpinner.getCount(); i++) {
                    if (callbacks.getLocaleAdapter().getItem(i).first.equals(subtype.getLocale())) {
                        localeSpinner.setSelection(i);
                    }
                }
                layoutSpinner.setSelection(Arrays.asList(SubtypeSpinnerAdapter.LAYOUTS)
                        .indexOf(subtype.getExtraValueOf(KEYBOARD_LAYOUT)));
            }
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // super records which button was pressed. Remove takes the row off the screen and
            // saves; the dialog then closes without a positive result, and because subtype is not
            // null no second remove follows.
            super.onClick(dialog, which);
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                callbacks.removeSubtype(this);
            }
        }

        @Override
        protected void onDialogClosed(final boolean positiveResult) {
            if (positiveResult) {
                // Decided before setSubtype replaces the null subtype of a new row.
                final boolean added = subtype == null;
                setSubtype(createSubtype(((LocaleItem) localeSpinner.getSelectedItem()).first,
                        SubtypeSpinnerAdapter.LAYOUTS[layoutSpinner.getSelectedItemPosition()]));
                if (added) {
                    callbacks.addSubtype(this);
                } else {
                    callbacks.updateSubtype(this);
                }
            } else if (subtype == null) {
                callbacks.removeSubtype(this); // a new style that was not added
            }
        }

        @Override
        protected Parcelable onSaveInstanceState() {
            final Parcelable superState = super.onSaveInstanceState();
            final Dialog dialog = getDialog();
            // Spinner positions are saved only while the dialog is showing; otherwise only the
            // plain preference state is kept.
            if (dialog == null || !dialog.isShowing()) {
                return superState;
            }
            final SavedState state = new SavedState(superState);
            state.localeIndex = localeSpinner.getSelectedItemPosition();
            state.layoutIndex = layoutSpinner.getSelectedItemPosition();
            return state;
        }

        @Override
        protected void onRestoreInstanceState(final Parcelable state) {
            if (!(state instanceof SavedState)) {
                super.onRestoreInstanceState(state);
                return;
            }
            // restored is set before super runs, because super may reopen the dialog and bind its
            // view at once.
            restored = (SavedState) state;
            super.onRestoreInstanceState(restored.getSuperState());
        }

        static final class SavedState extends Preference.BaseSavedState {
            public static final Parcelable.Creator CREATOR = new SavedStateCreator();
            int localeIndex;
            int layoutIndex;

            SavedState(final Parcelable superState) {
                super(superState);
            }

            /**
             * Reads in the order writeToParcel writes: the super state, then the locale index,
             * then the layout index.
             */
            SavedState(final Parcel source) {
                super(source);
                localeIndex = source.readInt();
                layoutIndex = source.readInt();
            }

            @Override
            public void writeToParcel(final Parcel dest, final int flags) {
                super.writeToParcel(dest, flags);
                dest.writeInt(localeIndex);
                dest.writeInt(layoutIndex);
            }
        }
    }
}
