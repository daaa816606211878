/*
 * Stand-in for Play Services' ConnectionResult (play-services is not served): only the result code
 * the app checks. Plain stand-in, see README.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
