/*
 * Moves the installed-font grid one page back or forward when the scroll view is pulled at its top
 * or bottom. Each direction records a target scroll offset and starts a PageLoadTask, which
 * rebuilds the page and applies that offset. A toast ends the refresh at the first page or once
 * every font has been loaded.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.os.AsyncTask;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FontPullListener
    implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final FontSettingFragment owner;

    FontPullListener(final FontSettingFragment fontSettingFragment) {
        this.owner = fontSettingFragment;
    }

    @Override
    public final void onPullDownToRefresh(
        final PullToRefreshBase<ScrollView> refreshView) {
        if (owner.firstLoad) {
            // The page grid's height is captured on the first pull of each visit, before any page
            // change. The scroll target is later computed from it.
            owner.pageHeight = owner.pageView.getMeasuredHeight();
            owner.firstLoad = false;
        }
        if (owner.pagedTypefaces.size() > 0) {
            // Page 0 is the first page, so pulling down there only shows a message.
            if (owner.pageIndex == 0) {
                Toast.makeText(
                    owner.getActivity(),
                    owner.getResources().getString(R.string.no_more_font),
                    Toast.LENGTH_SHORT).show();
                owner.pullScrollView.onRefreshComplete();
                return;
            }
        }

        --owner.pageIndex;
        // The position is measured from the recorded height. For example, with pageHeight 2000, a
        // grid of 2000 and a view of 800, it gives 2000 - 1400 = 600.
        owner.scrollPosition =
            owner.pageHeight
            - (owner.pageView.getMeasuredHeight()
               + owner.scrollView.getHeight()) / 2;

        if (owner.pageIndex == 0) {
            // On page 0 the built-in grid becomes visible above the page, so its height is added
            // to keep the same content in view.
            owner.scrollPosition += owner.listView.getMeasuredHeight();
        }

        new PageLoadTask(owner).execute();
    }

    @Override
    public final void onPullUpToRefresh(
        final PullToRefreshBase<ScrollView> refreshView) {
        if (owner.firstLoad) {
            owner.pageHeight = owner.pageView.getMeasuredHeight();
            owner.firstLoad = false;
        }
        // loadedCount past the last index means the current window already reached the end of the
        // list.
        if (owner.loadedCount > (owner.pagedTypefaces.size() - 1)) {
            if (owner.pagedTypefaces.size() > 0) {
                Toast.makeText(
                    owner.getActivity(),
                    owner.getResources().getString(
                        R.string.download_more_font),
                    Toast.LENGTH_SHORT).show();
                owner.pullScrollView.onRefreshComplete();
                return;
            }
        }

        ++owner.pageIndex;
        // The view is centred on the middle of the grid. For example, (2000 - 800) / 2 = 600.
        owner.scrollPosition = (owner.pageView.getMeasuredHeight()
                                - owner.scrollView.getHeight()) / 2;

        new PageLoadTask(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
