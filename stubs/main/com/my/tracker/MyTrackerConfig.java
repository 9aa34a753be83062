package com.my.tracker;

/**
 * Stand-in for MyTracker's settings.
 */
public class MyTrackerConfig {
    boolean trackingLocation = true;
    boolean autotrackingPurchase = true;

    /**
     * Stored only for initTracker's log line.
     */
    public void setTrackingLocationEnabled(boolean enabled) {
        trackingLocation = enabled;
    }

    public void setAutotrackingPurchaseEnabled(boolean enabled) {
        autotrackingPurchase = enabled;
    }
}
