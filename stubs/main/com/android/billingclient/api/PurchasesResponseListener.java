package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing's listener of the answer to a query of owned purchases.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
