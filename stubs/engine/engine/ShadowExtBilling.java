/*
 * Under Robolectric, each ExtBilling method shadowed here runs this body in place of its own and
 * hands its name and arguments to Engine. The purchase parameters are kept in a static map
 * instead. The @Resetter method empties that map between tests, and a name that was never set
 * gives null.
 */
package engine;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.talvalin.extensions.ExtBilling;

/**
 * The engine's side of ExtBilling's native methods: purchase outcomes, server checks, product
 * details and the purchase parameters, which it keeps in a map as the engine does.
 */
@Implements(ExtBilling.class)
public class ShadowExtBilling {
    private static final Map<String, String> sParameters = new HashMap<>();

    @Resetter
    public static void reset() {
        sParameters.clear();
    }

    @Implementation
    protected static void onProductPurchased(String sku, String orderId, String purchaseToken) {
        Engine.record("onProductPurchased", sku, orderId, purchaseToken);
    }

    @Implementation
    protected static void onProductPurchaseFailed(String err) {
        Engine.record("onProductPurchaseFailed", err);
    }

    @Implementation
    protected static void onProductPurchaseCanceled() {
        Engine.record("onProductPurchaseCanceled");
    }

    @Implementation
    protected static void onProductPurchaseInitialized(String sku, String token) {
        Engine.record("onProductPurchaseInitialized", sku, token);
    }

    @Implementation
    protected static boolean isPurchaseProcessed(String sku, String orderId) {
        return Engine.call(false, "isPurchaseProcessed", sku, orderId);
    }

    @Implementation
    protected static void checkPlaymarketReceipt(String receipt, String token) {
        Engine.record("checkPlaymarketReceipt", receipt, token);
    }

    @Implementation
    protected static void checkTransaction(String orderId) {
        Engine.record("checkTransaction", orderId);
    }

    @Implementation
    protected static boolean isServerNeeded() {
        return Engine.call(false, "isServerNeeded");
    }

    @Implementation
    protected static boolean isServerConnected() {
        return Engine.call(false, "isServerConnected");
    }

    @Implementation
    protected static boolean isXsollaAllowed() {
        return Engine.call(false, "isXsollaAllowed");
    }

    @Implementation
    protected static boolean isYooKassaAllowed() {
        return Engine.call(false, "isYooKassaAllowed");
    }

    @Implementation
    protected static void setPurchaseParameter(String key, String value) {
        Engine.record("setPurchaseParameter", key, value);
        sParameters.put(key, value);
    }

    @Implementation
    protected static String getPurchaseParameter(String name) {
        Engine.record("getPurchaseParameter", name);
        return sParameters.get(name);
    }

    @Implementation
    protected static void onSkuDetailsReceived(String productData) {
        Engine.record("onSkuDetailsReceived", productData);
    }

    @Implementation
    protected static void onSkuDetailsReady() {
        Engine.record("onSkuDetailsReady");
    }
}
