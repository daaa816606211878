/*
 * Relays a ViewPager's page events to its PagerScrollTab. Scrolling moves the tab's indicator, and
 * selection updates the selected tab and currentPage. Each event is then passed on to the tab's
 * optional pageListener, and where the strip has its own update, that update comes before the
 * forwarded call.
 */
package com.bralerix.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** Moves the tab strip's indicator with the pager and hands the events on to its pageListener. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final PagerScrollTab tab;

    PageChangeListener(PagerScrollTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tab.onPageScrolled(position, positionOffset);
        if (tab.pageListener != null) {
            tab.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        PagerScrollTab.selectTab(tab, position);
        tab.currentPage = position;
        if (tab.pageListener != null) {
            tab.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (tab.pageListener != null) {
            tab.pageListener.onPageScrollStateChanged(state);
        }
    }
}
