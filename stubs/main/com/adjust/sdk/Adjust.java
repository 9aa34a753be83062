package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK (no Adjust server here): the setup, session parameters and tracked
 * events go to the log under "Adjust", as its dashboard would show them. Nothing is sent, so the
 * tracking listeners are never called.
 */
public final class Adjust {
    private static final String TAG = "Adjust";

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "Started for app " + config.appToken + " in " + config.environment);
    }

    public static void addSessionPartnerParameter(String key, String value) {
        Log.i(TAG, "Session partner parameter " + key + "=" + value);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "Event " + event);
    }

    /**
     * Sessions are not counted here.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
