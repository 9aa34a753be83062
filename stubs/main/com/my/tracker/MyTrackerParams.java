package com.my.tracker;

/**
 * Stand-in for MyTracker's user parameters.
 */
public class MyTrackerParams {
    String customUserId;

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }
}
