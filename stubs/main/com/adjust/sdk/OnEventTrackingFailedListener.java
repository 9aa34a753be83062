package com.adjust.sdk;

/**
 * Stand-in for Adjust's listener of refused events.
 */
public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
