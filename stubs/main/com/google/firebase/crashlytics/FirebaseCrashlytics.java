package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (no Firebase project here): a recorded non-fatal exception goes
 * to the log under "FirebaseCrashlytics", with its cause, as its console would show it.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void recordException(Throwable throwable) {
        Log.i("FirebaseCrashlytics", "Non-fatal " + throwable + ", caused by " + throwable.getCause());
    }
}
