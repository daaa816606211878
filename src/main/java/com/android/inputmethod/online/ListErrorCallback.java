/*
 * Callback for a failed list fetch, implemented by ListErrorListener.
 */
package com.android.inputmethod.online;

interface ListErrorCallback {
    void onError();
}
