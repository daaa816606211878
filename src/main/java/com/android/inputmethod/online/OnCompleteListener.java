package com.android.inputmethod.online;

/**
 * DownloadTask calls this on the UI thread when a fetch yields no text.
 */
interface OnCompleteListener {
    public abstract void onComplete();
}
