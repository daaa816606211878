package com.android.inputmethod.latin.settings;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

/**
 * Rebuilds the visible page from the full package font list. The page is gathered in the
 * background and handed to the grid's lists on the UI thread.
 */
final class PageLoadTask extends AsyncTask<Void, Void, String[]> {

    final FontSettingFragment owner;
    private final ArrayList<Typeface> typefaces = new ArrayList<Typeface>();
    private final ArrayList<String> labels = new ArrayList<String>();

    PageLoadTask(final FontSettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected final String[] doInBackground(final Void... params) {
        // each page starts 20 fonts after the previous one and shows up to 40
        int index = 0;
        // For example, page 2 covers paged fonts 40 to 79, or fewer at the end of the list.
        int pageStartIndex = owner.pageIndex * 20;
        // loadedCount ends one past the last font shown, which onPullUpToRefresh compares with the
        // list size.
        owner.loadedCount = pageStartIndex;
        if (!owner.pagedTypefaces.isEmpty()) {
            while ((owner.loadedCount < owner.pagedTypefaces.size())
                    && (index < 40)) {
                typefaces.add(owner.pagedTypefaces
                        .get(owner.loadedCount));
                labels.add(owner.pagedLabels
                        .get(owner.loadedCount));
                ++index;
                ++owner.loadedCount;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(final String[] result) {
        owner.pageTypefaces.clear();
        owner.pageTypefaces.addAll(typefaces);
        owner.pageLabels.clear();
        owner.pageLabels.addAll(labels);
        owner.pageAdapter.notifyDataSetChanged();
        owner.scrollView.setScrollY(owner.scrollPosition);
        owner.pullScrollView.onRefreshComplete();
        // Pages after the first hide the built-in list so the grid fills the view.
        if (owner.pageIndex > 0) {
            owner.listView.setVisibility(View.GONE);
        } else if (owner.pageIndex == 0) {
            owner.listView.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(result);
    }
}
