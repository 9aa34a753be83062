package com.android.billingclient.api;

/**
 * Stand-in for Play billing's listener of the answer to a consume request.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
