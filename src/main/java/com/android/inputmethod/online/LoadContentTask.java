/*
 * Runs the opening load for a ThemeGridBaseFragment. It shows the loading state, reads the cache
 * in the background and derives firstLoad and timeStamp from it. Back on the UI thread it shows
 * any cached data, then calls host.startLoad when the network is available. With no network and no
 * cache it shows the error state.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralerix.backup.ConnectivityChecker;

/**
 * 第一次进入界面，如果没有数据，则显示正在加载，如果有数据则直接呈现数据
 */
class LoadContentTask extends AsyncTask<Object, Object, Object> {

    LoadContentTask(ThemeGridBaseFragment host) {
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        host.showLoading();
    }

    @Override
    protected Object doInBackground(Object ... params) {
        host.cachedJson = host.loadCache();
        host.firstLoad = TextUtils.isEmpty(host.cachedJson);
        // timeStamp falls back to "0" when the cache yields none, so later requests always carry a
        // non-empty value.
        host.timeStamp = ThemeGridBaseFragment.getTimeStamp(host.cachedJson);
        if (TextUtils.isEmpty(host.timeStamp)) {
            host.timeStamp = "0";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Connectivity is checked only after the cache has been read, so cached data is still
        // shown when offline.
        if (!ConnectivityChecker.isNetworkAvailable(host.getActivity())) {
            Toast.makeText(host.getActivity(), host.resources.getString(R.string.online_no_network), Toast.LENGTH_SHORT).show();
            // 如果没有网络
            if (!host.firstLoad) {
                // 且缓存有数据
                host.onDataLoaded(host.cachedJson);
                host.loaded = true;
            }
            else {     	
                ThemeGridBaseFragment.showError(host);
            }
        }
        else {
            if (!host.firstLoad) {
                // 如果缓存中有数据则先直接显示，然后启动网络加载
                host.onDataLoaded(host.cachedJson);
                // loaded is set only after the cached data has been handed to the host.
                host.loaded = true;
            }
            host.startLoad();
        }
    }

    private final ThemeGridBaseFragment host;
}
