package com.adjust.sdk;

/**
 * Stand-in for Adjust's listener of accepted events.
 */
public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
