/*
 * Runs the request for the online list: doInBackground posts the category and the stored timeStamp
 * to the fragment's baseUrl, and onPostExecute, on the UI thread, passes a non-empty response to
 * resultCallback or otherwise calls errorCallback.
 */
package com.android.inputmethod.online;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bralerix.backup.DownloadHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class ListFetchTask extends AsyncTask {
    private String errorMessage;
    private String response;
    final BaseOnlineFragment fragment;

    private ListFetchTask(final BaseOnlineFragment baseOnlineFragment) {
        this.fragment = baseOnlineFragment;
    }

    ListFetchTask(BaseOnlineFragment baseOnlineFragment, byte b) {
        this(baseOnlineFragment);
    }

    /**
     * The response is reset before the request so a failed run never reports stale text; an
     * IOException leaves it null and keeps its message.
     */
    private Void fetchData() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", BaseOnlineFragment.packageName);
        params.put("timeStamp", this.fragment.timeStamp);
        this.response = null;
        try {
            this.response = DownloadHelper.request(this.fragment.getActivity(), this.fragment.baseUrl, params);
            return null;
        }
        catch (IOException ex) {
            this.response = null;
            this.errorMessage = ex.getMessage();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] array) {
        return this.fetchData();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // An empty string counts as a failure, just like null; when the matching callback is null,
        // the outcome is dropped.
        if (!TextUtils.isEmpty(this.response)) {
            if (this.fragment.resultCallback != null) {
                this.fragment.resultCallback.onResult(this.response);
            }
        }
        else if (this.fragment.errorCallback != null) {
            this.fragment.errorCallback.onError();
        }
    }
}
