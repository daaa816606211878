/*
 * Stand-in for Play Services' availability check (play-services is not served): this machine has
 * the GCM stand-in, so the services count as available. Plain stand-in, see README.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
