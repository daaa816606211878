/*
 * Single-method callback for a failed load; it carries no error details.
 */
package com.android.inputmethod.online;

interface OnErrorListener {
    public abstract void onError();
}
