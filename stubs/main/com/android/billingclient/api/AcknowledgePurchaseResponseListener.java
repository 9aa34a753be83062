package com.android.billingclient.api;

/**
 * Stand-in for Play billing's listener of the answer to an acknowledge request.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
