/*
 * Single-method callback that receives a downloaded reply as a string.
 */
package com.android.inputmethod.online;

interface OnResultListener {
    public abstract void onResult(String result);
}
