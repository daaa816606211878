/*
 * Serves PagerTabsFragment's pages and titles to the ViewPager by index. It reads the owner's
 * lists live rather than copying them.
 */
package com.android.inputmethod.latin.settings;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabsPagerAdapter extends FragmentPagerAdapter {


    final PagerTabsFragment owner;

    public TabsPagerAdapter(final PagerTabsFragment owner, final FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside the pages list yield null instead of throwing.
        return (position >= 0 && position < owner.pages.size()) ? owner.pages.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The bounds check uses pages, not titles, so titles must have at least as many entries as
        // pages.
        return (position >= 0 && position < owner.pages.size()) ? owner.titles.get(position) : null;
    }
}
