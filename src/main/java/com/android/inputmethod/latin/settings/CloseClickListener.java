/*
 * Finishes the owning CustomThemeActivity when the view it is attached to is clicked, so the
 * screen closes without saving.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final CustomThemeActivity activity;

    CloseClickListener(CustomThemeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
