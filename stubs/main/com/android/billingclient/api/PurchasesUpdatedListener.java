package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing's listener of the outcome of a purchase flow (purchases is null when none).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
