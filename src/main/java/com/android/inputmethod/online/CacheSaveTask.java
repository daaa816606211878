package com.android.inputmethod.online;

import android.os.AsyncTask;

/**
 * Writes json into the host's cache on a background thread. Nothing runs afterwards on the UI
 * thread.
 */
class CacheSaveTask extends AsyncTask<Object, Object, Object> {

    public CacheSaveTask(ThemeGridBaseFragment host, String json) {
        this.host = host;
        this.json = json;
    }

    @Override
    protected Object doInBackground(Object ... params) {
    	host.saveCache(json);
        return null;
    }

    private final ThemeGridBaseFragment host;
    private String json;
}
