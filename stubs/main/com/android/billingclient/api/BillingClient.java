package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play billing's client (no Play Store here). The store's catalog is empty
 * until whoever plays the store console (a test, a run) adds products with {@link #addProduct}.
 * Connecting succeeds; product details come from the catalog; a launched purchase is never paid
 * (the purchases listener hears USER_CANCELED); nothing is owned, so queries find no purchases and
 * consuming or acknowledging answers ITEM_NOT_OWNED. Calls made while not connected answer
 * SERVICE_DISCONNECTED. Answers arrive on the main thread, as the library's do; what the store's
 * console would show goes to the log under "BillingClient".
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final List<ProductDetails> sCatalog = new ArrayList<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private boolean mConnected;

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The store console: lists a product in the store's catalog.
     */
    public static void addProduct(ProductDetails product) {
        sCatalog.add(product);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return mConnected;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mConnected = true;
        mMainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        mConnected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (ProductDetails details : sCatalog) {
                if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        final BillingResult result = result(BillingResponseCode.OK);
        mMainHandler.post(() -> listener.onProductDetailsResponse(result,
                mConnected ? found : Collections.<ProductDetails>emptyList()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult result = result(BillingResponseCode.OK);
        mMainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<Purchase>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = result(BillingResponseCode.OK);
        if (result.getResponseCode() == BillingResponseCode.OK) {
            Log.i(TAG, "Purchase screen for " + params.productDetailsParamsList.get(0).productDetails.getProductId()
                    + ": no Play Store here, the purchase is canceled");
            mMainHandler.post(() -> mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        final BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED);
        Log.i(TAG, "Consume " + token + ": response " + result.getResponseCode());
        mMainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED);
        Log.i(TAG, "Acknowledge " + params.purchaseToken + ": response " + result.getResponseCode());
        mMainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * The answer when connected, SERVICE_DISCONNECTED otherwise.
     */
    private BillingResult result(int connectedCode) {
        return new BillingResult(mConnected ? connectedCode : BillingResponseCode.SERVICE_DISCONNECTED);
    }
}
