/*
 * Starts an online list: it shows the empty state, reads the cached JSON off the UI thread to
 * decide whether this is a first load and to seed timeStamp, then on the UI thread shows the cache
 * and decides whether to fetch.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralerix.backup.ConnectivityChecker;

final class ListInitTask extends AsyncTask {
    final BaseOnlineFragment fragment;

    private ListInitTask(final BaseOnlineFragment baseOnlineFragment) {
        this.fragment = baseOnlineFragment;
    }

    ListInitTask(BaseOnlineFragment baseOnlineFragment, byte b) {
        this(baseOnlineFragment);
    }

    @Override
    protected final Object doInBackground(Object[] array) {
        this.fragment.cachedJson = this.fragment.readCache();
        // No cached JSON means a first load; timeStamp falls back to "0" when the cache has none,
        // so the fetch sends a value.
        this.fragment.firstLoad = TextUtils.isEmpty(this.fragment.cachedJson);
        this.fragment.timeStamp = BaseOnlineFragment.parseTimeStamp(this.fragment.cachedJson);
        if (TextUtils.isEmpty(this.fragment.timeStamp)) {
            this.fragment.timeStamp = "0";
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // When offline, cached content is still shown and counted as loaded, and with no cache the
        // error view appears; when online, the cache is shown first and then a fresh fetch runs.
        if (!ConnectivityChecker.isNetworkAvailable(this.fragment.getActivity())) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.resources.getString(R.string.online_no_network), Toast.LENGTH_SHORT).show();
            if (!this.fragment.firstLoad) {
                this.fragment.onDataLoaded(this.fragment.cachedJson);
                this.fragment.loaded = true;
            }
            else {
                this.fragment.showError();
            }
        }
        else if (!this.fragment.firstLoad) {
            this.fragment.onDataLoaded(this.fragment.cachedJson);
            this.fragment.loaded = true;
            this.fragment.loadData();
        }
        else {
            this.fragment.loadData();
        }
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.showEmpty();
    }
}
