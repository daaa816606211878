/*
 * Receives the raw response text of a successful list fetch; implemented by ListResultListener.
 */
package com.android.inputmethod.online;

interface ListResultCallback {
    void onResult(String result);
}
