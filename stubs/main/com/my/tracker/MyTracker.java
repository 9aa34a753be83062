package com.my.tracker;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the MyTracker SDK (no MyTracker server here): the setup and tracked events, with
 * the custom user id, go to the log under "MyTracker", as its console would show them.
 */
public final class MyTracker {
    private static final String TAG = "MyTracker";
    private static final MyTrackerConfig sConfig = new MyTrackerConfig();
    private static final MyTrackerParams sParams = new MyTrackerParams();

    private MyTracker() {
    }

    public static MyTrackerConfig getTrackerConfig() {
        return sConfig;
    }

    public static MyTrackerParams getTrackerParams() {
        return sParams;
    }

    public static void initTracker(String trackerId, Application application) {
        Log.i(TAG, "Started for " + trackerId + ", location tracking " + sConfig.trackingLocation
                + ", purchase autotracking " + sConfig.autotrackingPurchase);
    }

    public static void trackEvent(String name) {
        Log.i(TAG, "Event " + name + " of user " + sParams.customUserId);
    }

    public static void trackPurchaseEvent(JSONObject skuDetails, JSONObject purchaseData, String dataSignature) {
        Log.i(TAG, "Purchase " + skuDetails.optString("productId") + " " + skuDetails.optLong("price_amount_micros")
                + " " + skuDetails.optString("price_currency_code") + " order " + purchaseData.optString("orderId")
                + " of user " + sParams.customUserId);
    }

    /**
     * The events are in the log already: nothing is left to send.
     */
    public static void flush() {
    }
}
