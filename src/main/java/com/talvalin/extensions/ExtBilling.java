/*
 * Wraps the Play Billing client for native code, keeping all state in static fields. The
 * constructor stores the instance, creates the collections and listeners, and builds the client;
 * it must run before any static call, since the maps and lists only exist after it.
 * startConnection then connects and queries product details and owned purchases. Detail responses
 * fill availablePurchases and offerTokens, and each product is reported to native code. Purchases
 * reach handlePurchase either directly from onPurchasesUpdated or, through incompletePurchases,
 * after checkTransaction and onCheckTransactionResult. Most public entry points first defer to
 * XsollaHelper or YooKassaHelper when that helper reports itself initialized.
 */
package com.talvalin.extensions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.CoreHelper;

public class ExtBilling {

    public static String getMarketID() {
        return "googleplay";
    }
    /**
     * Every field is static, so constructing a second instance replaces all maps, lists and
     * listeners and discards any pending entries. isInitialized treats a null instance or client
     * as not set up.
     */
    public ExtBilling(Activity parentActivity, String playmarketPublicKey) {

        lastPurchaseToken = "N/A";
        instance = this;
        packageName = parentActivity.getPackageName();
        licenseKey = playmarketPublicKey;

        // offerTokens and availablePurchases are keyed by product id, incompletePurchases by order
        // id, and processingPurchases by the first product id of a purchase.
        offerTokens = new HashMap<>();
        incompletePurchases = new HashMap<>();
        processingPurchases = new HashMap<>();
        availablePurchases = new HashMap<>();

        skuList = new ArrayList<>();
        skuSubscriptionList = new ArrayList<>();

        // Начинает слушать обновления покупок.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(
                    @NonNull BillingResult result,
                    List<Purchase> purchases) {
                // Запускает синхронную обработку покупки.
                if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
                    // When native code needs a server that is not connected, a successful update
                    // is not passed to handlePurchase and produces no callback at all.
                    if (!isServerNeeded() || isServerConnected()) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                } else {
                    // Any code other than OK, including a user cancel, is reported as a failure,
                    // for example "Purchase failed: 1:USER_CANCELED". An OK result with a null
                    // list also lands here as "Purchase failed: 0:OK".
                    CoreHelper.runOnGLThread(new java.lang.Runnable() {
                        @Override public void run() {
                            String status = "Purchase failed: " + getResponseCodeDesc(result.getResponseCode());
                            onProductPurchaseFailed(status);
                        }
                    });
                }
            }};

        // Начинает слушать ответы с данными о товарах.
        productDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult result, final @NonNull List<ProductDetails> list) {
                // Balances the increment made in queryProductsDetails for each page sent. The
                // clamp keeps an unmatched response from driving the counter below zero.
                if(productRequests > 0) {
                    --productRequests;
                }
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    for(final ProductDetails details : list) {
                        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                        if(offers != null) {
                            // Each offer with a non-empty token overwrites the previous one, so
                            // offerTokens keeps the last listed offer per product. getProductJson,
                            // by contrast, prices subscriptions from the first offer.
                            for(final ProductDetails.SubscriptionOfferDetails offer : offers) {
                                String offerToken = offer.getOfferToken();
                                if(!offerToken.isEmpty()) {
                                    offerTokens.put(details.getProductId(), offerToken);
                                }
                            }
                        }

                            // Each product produces its own onSkuDetailsReceived call carrying the
                            // JSON built by getProductJson.
                            CoreHelper.runOnGLThread(new java.lang.Runnable() {
                                @Override public void run() {
                                    String productData = getProductJson(details).toString();
                                    onSkuDetailsReceived(productData);
                                }
                            });
                        // requestPurchase can buy only products stored here. A non-empty map is
                        // also what makes isPurchasesAvailable return true.
                        availablePurchases.put(details.getProductId(), details);
                    }
                }
                // Failed responses are counted down too, so the ready callback fires once the last
                // outstanding response arrives, whatever its result.
                if(productRequests == 0) {
                    CoreHelper.runOnGLThread(new java.lang.Runnable() {
                        @Override public void run() {
                            onSkuDetailsReady();
                        }
                    });

                }
            }
        };

        // Start listening for consumption result
        consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken) {
                if(result.getResponseCode() == BillingResponseCode.OK) {
                }
            }
        };

        // Start listening for acknowledgement result
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                if(result.getResponseCode() == BillingResponseCode.OK) {
                }
            }
        };

        purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                // Only purchases that are unacknowledged and not yet known to native code are
                // queued, keyed by order id. checkTransaction verifies each one, and its verdict
                // comes back through onCheckTransactionResult.
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    CoreHelper.runOnGLThread(new java.lang.Runnable() {
                        @Override public void run() {
                            for (Purchase purchase : purchases) {
                                if (!purchase.isAcknowledged()) {
                                    if (!isPurchaseProcessed(getSku(purchase), purchase.getPurchaseToken())) {
                                        String orderId = purchase.getOrderId();
                                        incompletePurchases.put(orderId, purchase);
                                        checkTransaction(orderId);
                                    }
                                }
                            }
                        }});
                }
            }
        };

        // All purchase updates from the billing flow arrive in purchasesUpdatedListener.
        billingClient = BillingClient
                .newBuilder(parentActivity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        
    }

    /**
     * The helpers are set up first when native code allows them. If either reports itself
     * initialized, it takes over and the Play client is not connected. The call does nothing if
     * the constructor has not run or the client is already ready.
     */
    static public void startConnection() {
        if(isXsollaAllowed()) {
            if (!XsollaHelper.isInitialized()) {
                XsollaHelper.setup(CoreHelper.getActivity());
            }
        }
        if(isXsollaUsed()) {
            XsollaHelper.startConnection();
            return;
        }
        if(isYooKassaAllowed()) {
            if (!YooKassaHelper.isInitialized()) {
                YooKassaHelper.setup(CoreHelper.getActivity());
            }
        }
        if(isYooKassaUsed()) {
            return;
        }

        if (!isInitialized()) return;
        if (billingClient.isReady()) return;

        // Resets the counter because a fresh connection re-issues every detail query.
        productRequests = 0;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                // Product details for both types are always requested after setup. Owned purchases
                // are requested only when no server is needed or the server is connected.
                if (result.getResponseCode() == BillingResponseCode.OK) {
                    queryInappSkuDetails();
                    querySubscriptionSkuDetails();
                    if (!isServerNeeded() || isServerConnected()) {
                        queryPurchases();
                        querySubscriptions();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    /**
     * Ends the connection only when the client is ready. A client that never connected is left as
     * is.
     */
    public void onDestroy() {
        if(isXsollaUsed()) {
            XsollaHelper.onDestroy();
        }
        if (!isInitialized()) return;
        if (billingClient.isReady())
            billingClient.endConnection();
    }

    /**
     * Replaces the id list, which takes effect on the next queryProductsDetails. "a;b;c" becomes
     * [a, b, c], while an empty string becomes a list holding one empty id.
     */
    public static void requestProductsData(String productids) {
        skuList = new ArrayList<>(Arrays.asList(productids.split(";")));
    }

    public static void requestSubscriptionData(String productids) {
        skuSubscriptionList = new ArrayList<>(Arrays.asList(productids.split(";")));
    }

    public static void requestPurchase(String productId) {
        requestPurchase(productId, "");
    }
    /**
     * Failures are reported asynchronously through onProductPurchaseFailed rather than returned.
     * userInfo is passed on only on the YooKassaHelper path.
     */
    public static void requestPurchase(String productId, String userInfo) {
        if(isXsollaUsed()) {
            XsollaHelper.requestPurchase(productId);
            return;
        }
        if(isYooKassaUsed()) {
            YooKassaHelper.requestPurchase(productId, userInfo);
            return;
        }

        // isReady may itself start a connection or detail queries, so a purchase requested before
        // those finish fails with "not ready".
        if (!isReady()) {
            CoreHelper.runOnGLThread(new java.lang.Runnable() {
                @Override
                public void run() {
                    onProductPurchaseFailed("not ready");
                }
            });

            return;
        }

        // Details exist only for ids that were queried and returned, so any other id fails as
        // unknown.
        ProductDetails details = availablePurchases.get(productId);

        if (details == null) {
            CoreHelper.runOnGLThread(new java.lang.Runnable() {
                @Override
                public void run() {
                    String err = "Unknown inapp product: " + productId;
                     onProductPurchaseFailed(err);
                }
            });
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        // Tokens are stored only for subscription offers, so in-app products launch without one.
        String offerToken = offerTokens.get(productId);
        if(offerToken != null) {
            paramsBuilder.setOfferToken(offerToken);
        }

        productDetailsParamsList.add(paramsBuilder.build());

        // setIsOfferPersonalized(true) tells the purchase dialog that the price was personalized
        // for this user.
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setIsOfferPersonalized(true).build();
        BillingResult launchResult = billingClient.launchBillingFlow(CoreHelper.getActivity(), params);
        int responseCode = launchResult.getResponseCode();
        // Only a failure to launch is reported here. The actual purchase result arrives later in
        // onPurchasesUpdated.
        if(responseCode != BillingResponseCode.OK) {
            CoreHelper.runOnGLThread(new java.lang.Runnable() {
                @Override public void run() {
                    onProductPurchaseFailed(getResponseCodeDesc(responseCode));
                }
            });
        }
    }

    /**
     * Pending purchases are reported as failures and purchased ones are forwarded to native code.
     * Any other state is ignored without a callback.
     */
    static void handlePurchase(Purchase purchase) {
        final int purchaseState = purchase.getPurchaseState();

        if (purchaseState == Purchase.PurchaseState.PENDING) {
            CoreHelper.runOnGLThread(new java.lang.Runnable() {
                @Override
                public void run() {
                    onProductPurchaseFailed("Pending purchases are not supported");
                }
            });
        } else if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            String purchaseData = "";

            // Builds {"data": <original purchase JSON>, "signature": <signature>}. If parsing
            // fails, an empty string is sent instead.
            try {
                JSONObject prices = new JSONObject();
                prices.put("data", new JSONObject(purchase.getOriginalJson()));
                prices.put("signature", purchase.getSignature());
                purchaseData = prices.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Keyed by the first product id, so a later purchase of the same sku replaces the
            // entry. consumePurchase reads the entry and then removes it.
            processingPurchases.put(getSku(purchase), purchase);

            final String purchaseDataStr = purchaseData;
            CoreHelper.runOnGLThread(new java.lang.Runnable() {
                @Override
                public void run() {
                    // The native parameter named orderId receives the JSON payload, not an order
                    // id.
                    onProductPurchased(
                            getSku(purchase),
                            purchaseDataStr,
                            purchase.getPurchaseToken());
                }
            });
        }
    }

    /**
     * With a non-empty product id, sku and package query parameters are appended. A null or empty
     * id opens the general subscriptions page.
     */
    static public void manageSubscriptions(String productId) {

        if (isXsollaUsed()) {
            XsollaHelper.manageSubscriptions(productId);
            return;
        }
        if (isYooKassaUsed()) {
            return;
        }

        String url = "https://play.google.com/store/account/subscriptions";
        if (productId != null && !productId.isEmpty()) {
            url += "?sku=" + productId;
            url += "&package=" + packageName;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        CoreHelper.getActivity().startActivity(intent);
    }

    /**
     * Status 0 replays the purchase through handlePurchase, and any other status consumes it
     * without reporting a purchase. The entry is removed in both cases, and order ids that are not
     * queued are ignored.
     */
    static public void onCheckTransactionResult(String orderId, int status) {
        if (isXsollaUsed()) {
            XsollaHelper.onCheckTransactionResult(orderId, status);
            return;
        }
        if (isYooKassaUsed()) {
            return;
        }

        Purchase purchase = incompletePurchases.get(orderId);
        if (purchase == null) {

            return;
        }

        if (status != 0) {
            consumePurchase(getSku(purchase), purchase.getPurchaseToken());
        } else {
            ExtBilling.handlePurchase(purchase);
        }

        incompletePurchases.remove(orderId);
    }

    private static boolean isInitialized() {
        if (instance == null) {
            return false;
        }
        if (billingClient == null) {
            return false;
        }

        return true;
    }

    /**
     * An empty details map starts all four queries and returns false, so callers retry once
     * responses have filled the map.
     */
    static private boolean isPurchasesAvailable() {
        if (availablePurchases.size() == 0) {
            ExtBilling.queryInappSkuDetails();
            ExtBilling.querySubscriptionSkuDetails();
            ExtBilling.queryPurchases();
            ExtBilling.querySubscriptions();
            return false;
        }

        return true;
    }

    /**
     * Not a pure check: it may start a connection or queries as a side effect, and it returns
     * false until product details are available.
     */
    public static boolean isReady() {
        if (isXsollaUsed()) {
            return XsollaHelper.isReady();
        }
        if (isYooKassaUsed()) {
            return YooKassaHelper.isReady();
        }

        if (!isInitialized()) return false;

        if (!billingClient.isReady()) {
            startConnection();
            return false;
        }

        return isPurchasesAvailable();
    }

    /**
     * True only after startConnection has set the helper up, which it does only when native code
     * allows that helper.
     */
    public static boolean isXsollaUsed() {
        return XsollaHelper.isInitialized();
    }

    public static boolean isYooKassaUsed() {
        return YooKassaHelper.isInitialized();
    }

    /**
     * Returns the live list, so changes made by the caller affect later queries.
     */
    public static List<String> getSkuList() {
        return skuList;
    }

    public static List<String> getSkuSubscriptionList() {
        return skuSubscriptionList;
    }

    /**
     * Results go through purchasesResponseListener, so only unacknowledged purchases that native
     * code has not processed are re-checked.
     */
    static public void restoreProducts() {
        if(isXsollaUsed()) {
            XsollaHelper.restoreProducts();
            return;
        }
        if(isYooKassaUsed()) {
            return;
        }

        if (!isInitialized()) return;
        if (!billingClient.isReady()) return;
        if (!isPurchasesAvailable()) return;

        queryPurchases();
        querySubscriptions();
    }

    /**
     * Consumption is requested first. Tracking happens only when both the details and a
     * processingPurchases entry exist, and removing the entry means each handled purchase is
     * tracked at most once.
     */
    static public void consumePurchase(String sku, String purchaseToken) {
        if(isXsollaUsed()) {
            XsollaHelper.consumePurchase(sku, purchaseToken);
            return;
        }
        if(isYooKassaUsed()) {
            return;
        }

        if (!isInitialized()) return;
        // Make asynchronous call to consume the item.
        // The result arrives in consumeResponseListener.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.consumeAsync(consumeParams, consumeResponseListener);

        ProductDetails details = availablePurchases.get(sku);
        if(details != null) {
            Purchase purchase = processingPurchases.get(sku);
            if(purchase != null) {
                JSONObject json = getProductJson(details);
                EventTracker.trackPurchase(json.toString(), purchase.getOriginalJson(), purchase.getSignature());

                // Micros become units: 1990000 yields "1.99". If a key is missing, the price stays
                // 0 and the currency stays empty.
                long price = 0;
                String currencyCode = "";
                try {
                    price = json.getLong(DETAILS_PRICE_AMOUNT_MICROS);
                    currencyCode = json.getString(DETAILS_PRICE_CURRENCY_CODE);
                } catch (JSONException ignored) {
                }
                ExtSocial.trackInApp(String.valueOf(price / 1e6), currencyCode);
                processingPurchases.remove(sku);
            }
        }
    }

    /**
     * The result goes to acknowledgePurchaseResponseListener.
     */
    static public void acknowledgePurchase(String sku, String purchaseToken) {
        if(isXsollaUsed()) {
            XsollaHelper.acknowledgePurchase(sku, purchaseToken);
            return;
        }
        if(isYooKassaUsed()) {
            return;
        }

        if (!isInitialized()) return;
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    static public void queryInappSkuDetails() {
        queryProductsDetails(BillingClient.ProductType.INAPP, 0);
    }

    static public void querySubscriptionSkuDetails() {
        queryProductsDetails(BillingClient.ProductType.SUBS, 0);
    }

    /**
     * Page p covers ids [50p, min(size, 50(p+1))). With 120 ids, three requests of 50, 50 and 20
     * are sent, and the counter rises by 3. An empty list sends none, as a query needs a product.
     */
    static public void queryProductsDetails(String type, int page) {
        List<String> list;
        if(BillingClient.ProductType.SUBS.equals(type))
        {
            list = skuSubscriptionList;
        } else {
            list = skuList;
        }
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>(list.size());
        // Page p covers ids from 50p up to the smaller of the list size and 50(p+1).
        int max = Math.min(list.size(), maxProductsPerRequest * (page + 1));
        for(int i = maxProductsPerRequest * page; i < max; ++i) {
            String product = list.get(i);
            QueryProductDetailsParams.Product skuItem = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product)
                .setProductType(type)
                .build();
            productList.add(skuItem);
        }
        if(productList.isEmpty()) {
            return;
        }
        QueryProductDetailsParams queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build();

        // Counted before the async call, so the response's decrement always follows its increment.
        ++productRequests;
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
        // Recurses once per further page until the list is exhausted.
        if(max < list.size()) {
            queryProductsDetails(type, page + 1);
        }
    }

    static public void queryPurchases() {
        queryPurchases(BillingClient.ProductType.INAPP);
    }

    static public void queryPurchases(String productType) {
        if (!billingClient.isReady()) {
        }

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build(),
                purchasesResponseListener);
    }

    public static void querySubscriptions() {
        queryPurchases(BillingClient.ProductType.SUBS);
    }

    /**
     * Purchases awaiting the native transaction check, keyed by order id.
     */
    static Map<String, Purchase> incompletePurchases;
    /**
     * Purchases forwarded to native code but not yet consumed, keyed by first product id.
     */
    static Map<String, Purchase> processingPurchases;

    /**
     * Implemented in native code. This class calls these callbacks through
     * CoreHelper.runOnGLThread.
     */
    native static public void onProductPurchased(String sku, String orderId, String purchaseToken);
    native static public void onProductPurchaseFailed(String err);
    native static public void onProductPurchaseCanceled();
    native static public void onProductPurchaseInitialized(String sku, String token);

    /**
     * The query listener passes the purchase token as the second argument, despite its name.
     */
    native static public boolean isPurchaseProcessed(String sku, String orderId);
    native static public void checkPlaymarketReceipt(String receipt, String token);
    native static public void checkTransaction(String orderId);

    /**
     * Consulted before any purchase is delivered, both on updates and after connecting.
     */
    native static public boolean isServerNeeded();
    native static public boolean isServerConnected();
    native static public boolean isXsollaAllowed();
    native static public boolean isYooKassaAllowed();


    native static public void setPurchaseParameter(String key, String value);
    native static public String getPurchaseParameter(String name);

    native static public void onSkuDetailsReceived(String productData);
    native static public void onSkuDetailsReady();

    static ExtBilling instance;
    static BillingClient billingClient;

    static ArrayList<String> skuList;
    static ArrayList<String> skuSubscriptionList;

    static String licenseKey;
    static String packageName;

    static PurchasesUpdatedListener purchasesUpdatedListener;
    static ProductDetailsResponseListener productDetailsResponseListener;
    static PurchasesResponseListener purchasesResponseListener;
    static ConsumeResponseListener consumeResponseListener;
    static AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    static String lastOrderID;
    static String lastPurchaseToken;
    /**
     * Number of detail requests still awaiting a response. It reaches zero when onSkuDetailsReady
     * should fire.
     */
    static int productRequests;
    static public String getLastOrderID() { return lastOrderID; };
    static public String getLastPurchaseToken() { return lastPurchaseToken; };
    /**
     * Largest number of product ids sent in one detail request. Longer lists are split into pages.
     */
    static int maxProductsPerRequest = 50;

    /**
     * Uses only the first product id, and returns an empty string when there are none.
     */
    private static String getSku(Purchase purchase) {
        List<String> products = purchase.getProducts();
        if(products.size() == 0) {
            return "";
        }
        return products.get(0);
    }
    static Map<String,ProductDetails> availablePurchases;

    static Map<String,String> offerTokens;

    final static String BILLING_TAG = "talvalin";
    /**
     * Produces "code:NAME", for example 7 gives "7:ITEM_ALREADY_OWNED". A code not listed gives
     * "<code>:Unknown".
     */
    private static String getResponseCodeDesc(int code) {
        String str = String.valueOf(code) + ":";
        switch(code) {
            case BillingResponseCode.BILLING_UNAVAILABLE: str += "BILLING_UNAVAILABLE"; break;
            case BillingResponseCode.ITEM_ALREADY_OWNED: str += "ITEM_ALREADY_OWNED"; break;
            case BillingResponseCode.ITEM_NOT_OWNED: str += "ITEM_NOT_OWNED"; break;
            case BillingResponseCode.ITEM_UNAVAILABLE: str += "ITEM_UNAVAILABLE"; break;
            case BillingResponseCode.DEVELOPER_ERROR: str += "DEVELOPER_ERROR"; break;
            case BillingResponseCode.ERROR: str += "ERROR"; break;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED: str += "FEATURE_NOT_SUPPORTED"; break;
            case BillingResponseCode.SERVICE_DISCONNECTED: str += "SERVICE_DISCONNECTED"; break;
            case BillingResponseCode.SERVICE_TIMEOUT: str += "SERVICE_TIMEOUT"; break;
            case BillingResponseCode.SERVICE_UNAVAILABLE: str += "SERVICE_UNAVAILABLE"; break;
            case BillingResponseCode.USER_CANCELED: str += "USER_CANCELED"; break;
            case BillingResponseCode.OK: str += "OK"; break;
            default: str += "Unknown";
        }
        return str;
    }

    /**
     * Keys of the product JSON sent to native code. consumePurchase reads the micros and currency
     * keys back.
     */
    final static String DETAILS_PRODUCTID = "productId";
    final static String DETAILS_TITLE = "title";
    final static String DETAILS_DESCRIPTION = "description";
    final static String DETAILS_PRICE = "price";
    final static String DETAILS_PRICE_AMOUNT_MICROS = "price_amount_micros";
    final static String DETAILS_PRICE_CURRENCY_CODE = "price_currency_code";

    /**
     * Subscriptions are priced from the last pricing phase of the first offer, which skips any
     * earlier introductory phase. Missing prices default to "0", 0 and an empty currency, and a
     * JSON error returns whatever was filled so far.
     */
    private static JSONObject getProductJson(ProductDetails details) {

        JSONObject json = new JSONObject();
        try {
            json.put(DETAILS_PRODUCTID, details.getProductId());
            json.put(DETAILS_TITLE, details.getTitle());
            json.put(DETAILS_DESCRIPTION, details.getDescription());

            long priceAmountMicros = 0;
            String currencyCode = "";
            String price = "0";

            boolean isSubscription = BillingClient.ProductType.SUBS.equals(details.getProductType());
            if(isSubscription) {
                List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                ProductDetails.SubscriptionOfferDetails offer = offers == null ?null : offers.get(0);
                if (offer != null) {
                    List<ProductDetails.PricingPhase> phases =
                            offer.getPricingPhases().getPricingPhaseList();
                    if (phases.size() > 0) {
                        ProductDetails.PricingPhase pricePhase = phases.get(phases.size() - 1);
                        priceAmountMicros = pricePhase.getPriceAmountMicros();
                        currencyCode = pricePhase.getPriceCurrencyCode();
                        price = pricePhase.getFormattedPrice();
                    }
                }
            } else {
                ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = details.getOneTimePurchaseOfferDetails();
                if(oneTimeDetails != null) {
                    priceAmountMicros = oneTimeDetails.getPriceAmountMicros();
                    currencyCode = oneTimeDetails.getPriceCurrencyCode();
                    price = oneTimeDetails.getFormattedPrice();
                }
            }
            json.put(DETAILS_PRICE, price);
            json.put(DETAILS_PRICE_AMOUNT_MICROS, priceAmountMicros);
            json.put(DETAILS_PRICE_CURRENCY_CODE, currencyCode);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
