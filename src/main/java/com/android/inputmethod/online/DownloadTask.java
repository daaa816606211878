/*
 * Fetches the host fragment's url with its params off the UI thread, first stamping the request
 * with the host's current timeStamp. Back on the UI thread it hands a non-empty reply to the
 * host's result callback and otherwise calls its error callback. The reply travels through a
 * field, not through doInBackground's return value.
 */
package com.android.inputmethod.online;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bralerix.backup.DownloadHelper;

import java.io.IOException;

/**
 * 尝试从网络下载theme数据，有可能更新处理函数在onPostExecute中
 *
 */
class DownloadTask extends AsyncTask<Object, Object, Object> {

    DownloadTask(ThemeGridBaseFragment host) {
        this.host = host;
    }

    private Void download() {
        // The value is written into the host's own params map, so it stays in that map for any
        // later request.
        host.params.put("timeStamp", host.timeStamp);
        result = null;
        try {
            result = DownloadHelper.fetch(host.getActivity(), host.url, host.params);
        }
        catch (IOException e) {
            result = null;
            errorMessage = e.getMessage();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return download();
    }

    @Override
    protected void onPostExecute(Object unused) {
        // An empty reply is treated the same as a failed fetch, so the error callback runs.
        if (!TextUtils.isEmpty(result)) {
            if (host.resultCallback != null)
                host.resultCallback.onResult(result);
        }
        else if (host.errorCallback != null)
            host.errorCallback.onError();
    }

    private final ThemeGridBaseFragment host;
    private String errorMessage;
    private String result;
}
