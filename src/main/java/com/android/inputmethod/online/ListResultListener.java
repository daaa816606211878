/*
 * Applies a successful list fetch: it stops the refresh animation, hands the response to
 * onDataUpdated, marks the fragment loaded and, unless the response equals the stored timeStamp,
 * caches it in the background.
 */
package com.android.inputmethod.online;

import android.os.AsyncTask;
import android.text.TextUtils;

final class ListResultListener implements ListResultCallback {
    final BaseOnlineFragment fragment;

    ListResultListener(final BaseOnlineFragment baseOnlineFragment) {
        this.fragment = baseOnlineFragment;
    }

    @Override
    public final void onResult(final String result) {
        this.fragment.completeRefresh();
        this.fragment.onDataUpdated(result);
        // On first load timeStamp comes from the response, or "0" when absent, so it is non-empty
        // for the save check.
        if (this.fragment.firstLoad) {
            this.fragment.timeStamp = BaseOnlineFragment.parseTimeStamp(result);
            if (TextUtils.isEmpty(this.fragment.timeStamp)) {
                this.fragment.timeStamp = "0";
            }
        }
        this.fragment.firstLoad = false;
        this.fragment.loaded = true;
        // After the save starts, timeStamp is reread from the response and becomes null when the
        // response lacks one, which turns off saving for later results.
        if (!TextUtils.isEmpty(this.fragment.timeStamp) && !this.fragment.timeStamp.equals(result)) {
            (this.fragment.syncTask = new ListCacheSaveTask(fragment, result)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            this.fragment.timeStamp = BaseOnlineFragment.parseTimeStamp(result);
        }
    }
}
