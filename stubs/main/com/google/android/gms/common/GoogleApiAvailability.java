package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' availability check. The stand-ins play Play services present on a
 * device with no Google account, so it answers SUCCESS.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
