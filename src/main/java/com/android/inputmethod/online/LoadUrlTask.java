package com.android.inputmethod.online;

import android.os.AsyncTask;

/**
 * Writes url into the host's cache on a background thread. Nothing runs afterwards on the UI
 * thread.
 */
class LoadUrlTask extends AsyncTask<Object, Object, Object> {

    public LoadUrlTask(ThemeGridBaseFragment host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object ... params) {
    	host.saveCache(url);
        return null;
    }

    private final ThemeGridBaseFragment host;
    private String url;
}
