package com.android.billingclient.api;

/**
 * Stand-in for Play billing's listener of the connection's outcome.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
