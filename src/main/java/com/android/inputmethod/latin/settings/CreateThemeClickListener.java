/*
 * Handles taps on the grid's creation card. While fewer than 19 custom themes exist it opens the
 * image picker; otherwise it only shows a limit toast. Example: with 19 themes the grid has 20
 * cells and a tap only toasts.
 */
package com.android.inputmethod.latin.settings;

import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.latin.utils.PictureStorage;

final class CreateThemeClickListener implements View.OnClickListener {
    final CustomThemeListAdapter adapter;

    CreateThemeClickListener(CustomThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Select a custom image.
        if (adapter.fragment.themes != null && adapter.fragment.themes.size() >= 19) {
            Toast.makeText(adapter.fragment.getActivity(), "The skin-custom quantity reaches the superior limit!",
                            Toast.LENGTH_LONG).show();
        } else {
            PictureStorage.pickImage(adapter.fragment.getActivity());
        }
    }
}
