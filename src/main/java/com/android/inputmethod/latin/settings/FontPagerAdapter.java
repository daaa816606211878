/*
 * Serves the font pager's pages and tab titles from the owning fragment's lists. It reads them on
 * each call, so the count follows those lists.
 */
package com.android.inputmethod.latin.settings;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class FontPagerAdapter extends FragmentPagerAdapter {

    final FontPagerFragment fragment;

    public FontPagerAdapter(final FontPagerFragment fragment,
                            final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.fragment.pages.size();
    }

    /**
     * A position out of range gives null. The title lookup checks against pages, so titles needs
     * at least as many entries as pages.
     */
    @Override
    public final Fragment getItem(final int position) {
        return (position < 0 || position >= this.fragment.pages.size()) ? null : this.fragment.pages.get(position);
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return (position < 0 || position >= this.fragment.pages.size()) ? null : this.fragment.titles.get(position);
    }
}
