/*
 * Adds one preference to a settings screen for this app's own input method, and keeps its title,
 * summary and icon current. attachTo must run first. It looks up the input method, creates the
 * preference and registers the click listener. After that, each setter and each refreshPreference
 * call redraws the preference. Calls made before attachTo only store their values, which the
 * refresh at the end of attachTo then applies.
 */
package com.bralerix.inputmethodcommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.synovik.ikeyboard.R;

import java.util.List;

final class InputMethodPreferenceController {
    private Context context;
    /**
     * Zero means no title resource, so titleText is used instead; DictionaryShortcutListener reads
     * both fields.
     */
    int titleResId;
    CharSequence titleText;
    private int summaryResId;
    private CharSequence summaryText;
    private Preference preference;
    private int iconResId;
    private Drawable iconDrawable;
    private InputMethodManager inputMethodManager;
    InputMethodInfo inputMethodInfo;

    public final void setIconResource() {
        iconResId = R.drawable.sym_keyboard_language_settings;
        refreshPreference();
    }

    public final void setSummaryText(CharSequence summary) {
        summaryResId = 0;
        summaryText = summary;
        refreshPreference();
    }

    /**
     * Returns false when no preference was added, so the screen then stays empty.
     */
    public final boolean attachTo(Context context, PreferenceScreen screen) {
        this.context = context;
        inputMethodManager =
                (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethodProperties =
                inputMethodManager.getInputMethodList();
        inputMethodInfo = null;
        // The first installed input method whose package equals this app's package is taken.
        for (int i = 0; i < inputMethodProperties.size(); i++) {
          if (inputMethodProperties.get(i).getPackageName().equals(context.getPackageName())) {
            inputMethodInfo = inputMethodProperties.get(i);
            break;
          }
        }
        if (inputMethodInfo == null || inputMethodInfo.getSubtypeCount() <= 1) {
            // The shortcut preference is only shown when more than one subtype is available.
            return false;
        }
        preference = new Preference(context);
        preference.setOnPreferenceClickListener(new DictionaryShortcutListener(this, context));
        screen.addPreference(preference);
        refreshPreference();
        return true;
    }

    public final void refreshPreference() {
        // No preference exists before a successful attachTo, so there is nothing to redraw yet.
        if (preference == null) {
            return;
        }
        if (titleResId != 0) {
            preference.setTitle(titleResId);
        } else if (!TextUtils.isEmpty(titleText)) {
            preference.setTitle(titleText);
        }

        // The summary lists the display names of all enabled subtypes
        CharSequence summary = null;
        final Context context = this.context;
        final InputMethodManager imm = this.inputMethodManager;
        final InputMethodInfo imi = this.inputMethodInfo;
        if (context != null && imm != null && imi != null) {
            final List<InputMethodSubtype> subtypes =
                    imm.getEnabledInputMethodSubtypeList(imi, true);
            final StringBuilder sb = new StringBuilder();
            for (int i = 0, count = subtypes.size(); i < count; i++) {
                final InputMethodSubtype subtype = subtypes.get(i);
                // A separator goes before every name but the first. For example, two subtypes
                // named English and French give "English, French".
                if (0 < sb.length()) sb.append(", ");
                sb.append(subtype.getDisplayName(
                        context, imi.getPackageName(), imi.getServiceInfo().applicationInfo));
            }
            summary = sb.toString();
        }
        // A summary set with setSummaryText shows in place of the subtype list.
        if (!TextUtils.isEmpty(summaryText)) {
            summary = summaryText;
        }
        // An empty summary leaves whatever summary the preference already shows.
        if (!TextUtils.isEmpty(summary)) {
            preference.setSummary(summary);
        }

        // A set icon resource id takes priority over the drawable.
        if (iconResId != 0) {
            preference.setIcon(iconResId);
        } else if (iconDrawable != null) {
            preference.setIcon(iconDrawable);
        }
    }

    public final void setTitleText(CharSequence title) {
        titleResId = 0;
        titleText = title;
        refreshPreference();
    }
}
