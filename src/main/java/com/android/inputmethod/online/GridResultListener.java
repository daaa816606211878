/*
 * Applies a successful grid download to its fragment: it hands the JSON to onDataUpdated, records
 * the response's timeStamp, marks the fragment loaded and caches the response in the background.
 */
package com.android.inputmethod.online;

import android.os.AsyncTask;
import android.text.TextUtils;

final class GridResultListener implements OnResultListener {
    final ThemeGridBaseFragment fragment;

    GridResultListener(final ThemeGridBaseFragment themeGridBaseFragment) {
        this.fragment = themeGridBaseFragment;
    }

    @Override
    public final void onResult(final String result) {
        this.fragment.onDataUpdated(result);
        // Only the first load takes the timeStamp here, with "0" when the response has none, so
        // the save check below still runs.
        if (this.fragment.firstLoad) {
            this.fragment.timeStamp = ThemeGridBaseFragment.getTimeStamp(result);
            if (TextUtils.isEmpty(this.fragment.timeStamp)) {
                this.fragment.timeStamp = "0";
            }
        }
        this.fragment.firstLoad = false;
        this.fragment.loaded = true;
        // A response whose text equals the stored timeStamp is not cached; after a save starts,
        // timeStamp is reread and becomes null if the response lacks one, which skips saving on
        // later results.
        if (!TextUtils.isEmpty(this.fragment.timeStamp) && !this.fragment.timeStamp.equals(result)) {
            this.fragment.saveTask = new CacheSaveTask(this.fragment, result);
            this.fragment.saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            this.fragment.timeStamp = ThemeGridBaseFragment.getTimeStamp(result);
        }
    }
}
