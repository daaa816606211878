/*
 * Opens ThemeOnlineDetailActivity for one ranking row, packing the theme's name, preview image
 * list, package name, description, author and size into a Bundle sent as the "theme_data" extra.
 */
package com.android.inputmethod.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.inputmethod.online.domain.ThemeItem;

final class ThemeDetailClickListener implements View.OnClickListener {
    final ThemeItem theme;
    final ThemeRankListAdapter adapter;

    ThemeDetailClickListener(final ThemeRankListAdapter themeRankListAdapter, final ThemeItem theme) {
        this.adapter = themeRankListAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(final View view) {
        // The explicit intent is built from the adapter's context but started through the
        // fragment, so it is launched from the fragment's activity.
        final Intent intent = new Intent();
        intent.setClass(this.adapter.context, ThemeOnlineDetailActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("theme_name", this.theme.getName());
        bundle.putStringArrayList("theme_pic_id", this.theme.getPreviewImages());
        final String packageName = this.theme.getPackageName();
        final String desc = this.theme.getDescription();
        bundle.putString("theme_package_name", packageName);
        bundle.putString("theme_package_desc", desc);
        bundle.putString("author", this.theme.getAuthor());
        bundle.putString("theme_size", this.theme.getSize());
        // The values travel as a nested Bundle, so the receiver must first read "theme_data" and
        // then these inner keys.
        intent.putExtra("theme_data", bundle);
        this.adapter.fragment.startActivity(intent);
    }
}
