package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for Facebook's app events logger (no Facebook app here): the events go to the log under
 * "AppEvents", as Facebook's events manager would show them.
 */
public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        Log.i(TAG, "fb_mobile_activate_app");
    }

    /**
     * The events are in the log already: nothing is left to send.
     */
    public static void onContextStop() {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        StringBuilder text = new StringBuilder(eventName).append(' ').append(valueToSum);
        for (String key : new TreeSet<>(parameters.keySet())) {
            text.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.i(TAG, text.toString());
    }
}
