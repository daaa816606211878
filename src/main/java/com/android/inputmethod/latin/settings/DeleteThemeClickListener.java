/*
 * Asks for confirmation before a theme package is deleted. The dialog shows a confirm layout. OK
 * hands the package to ThemeDeleteListener, which does the deletion, and cancel has no listener,
 * so it only closes the dialog.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class DeleteThemeClickListener implements View.OnClickListener {
    final CustomThemeListAdapter adapter;

    final String themePackage;

    DeleteThemeClickListener(CustomThemeListAdapter adapter, String themePackage) {
        this.adapter = adapter;
        this.themePackage = themePackage;
    }

    @Override
    public final void onClick(View v) {
        // The builder and confirm view are created on each tap; the activity supplies both the
        // dialog context and the button labels.
        final AlertDialog.Builder ad = new AlertDialog.Builder(adapter.fragment.getActivity());
        final View view = LayoutInflater.from(adapter.fragment.getActivity()).inflate(
                        R.layout.custom_theme_item_delete_confirm, null);
        ad.setTitle("Custom theme").setView(view)
                .setPositiveButton(
                                adapter.fragment.getActivity().getResources().getString(
                                                R.string.question_ok),
                                new ThemeDeleteListener(adapter.fragment, themePackage))
                .setNegativeButton(
                                adapter.fragment.getActivity().getResources().getString(
                                                R.string.question_cancel), null).show();
    }
}
