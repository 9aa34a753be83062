package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing's listener of the answer to a product details query.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> list);
}
