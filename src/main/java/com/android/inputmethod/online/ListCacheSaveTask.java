package com.android.inputmethod.online;

import android.os.AsyncTask;

/**
 * Writes a list tab's new server reply into its cache on a background thread (the list twin of
 * CacheSaveTask).
 */
class ListCacheSaveTask extends AsyncTask<Object, Object, Object> {
    private final BaseOnlineFragment fragment;
    private final String json;

    ListCacheSaveTask(BaseOnlineFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object... params) {
        fragment.saveData(json);
        return null;
    }
}
