/*
 * Opens the dictionary settings screen when the input method's shortcut preference is clicked. The
 * click handler reads the title and the input method from the shared controller, packs them into
 * an Intent for DictionaryActivity, and starts that activity.
 */
package com.bralerix.inputmethodcommon;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.text.TextUtils;

import com.android.inputmethod.latin.settings.DictionaryActivity;

final class DictionaryShortcutListener implements Preference.OnPreferenceClickListener {
    final InputMethodPreferenceController controller;
    final Context context;

    DictionaryShortcutListener(InputMethodPreferenceController controller, final Context context){
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // A nonzero title resource id wins over titleText, so the title a setter stored last is
        // the one passed on.
        final CharSequence buttonText =
                0 != controller.titleResId ?
                context.getString(controller.titleResId) : controller.titleText;
        final Intent intent = new Intent(context, DictionaryActivity.class);
        intent.putExtra("input_method_id", controller.inputMethodInfo.getId());
        // An empty or null title is left out of the Intent rather than sent as an empty extra.
        if (!TextUtils.isEmpty(buttonText)) {
            intent.putExtra(Intent.EXTRA_TITLE, buttonText);
        }
        // NEW_TASK is needed when this context is not an Activity.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }
}
