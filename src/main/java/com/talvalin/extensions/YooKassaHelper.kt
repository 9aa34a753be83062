/*
 * Runs a two-step in-app payment flow through the payment SDK's Checkout screens and reports each
 * outcome to ExtBilling on the GL thread. setup must run first: it marks the helper initialized
 * and registers it for activity results. requestPurchase parses a JSON string. Without a
 * confirmation_url it launches tokenization, and onActivityResult stores the returned token and
 * payment method in paymentMethods and passes them to ExtBilling.onProductPurchaseInitialized. A
 * later call that carries a confirmation_url opens the confirmation screen for a stored token, and
 * the result is reported as purchased, canceled or failed. requestedSku carries the product id
 * from the request to the result callbacks.
 */
package com.talvalin.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import java.math.BigDecimal
import java.util.Currency
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import ru.evtatia.sdk.kassa.payments.Checkout
import ru.evtatia.sdk.kassa.payments.TokenizationResult
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import sg.CoreHelper

object YooKassaHelper : PreferenceManager.OnActivityResultListener {
    private var initialized = false
    private val REQUEST_CODE_TOKENIZE = 9005
    private val REQUEST_CODE_CONFIRM  = 9006
    /**
     * Keyed by payment token and filled on successful tokenization; an entry is removed once its
     * confirmation has been attempted.
     */
    private val paymentMethods = emptyMap<String, PaymentMethodType?>().toMutableMap()
    const val TAG = "talvalin"
    /**
     * Set when tokenization starts, read when results arrive, and cleared only after a successful
     * confirmation.
     */
    private var requestedSku = ""
    enum class ConfigParam {
        ClientApplicationKey,
        ShopId,
        AuthCenterClientId,
    }

    /**
     * Takes the first entry of paymentMethods, so when several tokens are pending, the map's
     * iteration order decides which one is confirmed. With no stored token it reports a cancel at
     * once. The confirmation screen opens only for the four listed payment types with a non-empty
     * confirmation_url; otherwise the purchase is reported canceled. The token is removed in both
     * branches, so a repeated confirmation finds nothing and cancels.
     */
    private   fun confirmPurchase (purchaseData: JSONObject) {
        val confirmUrl = purchaseData.optString("confirmation_url", "")
        var token: String? = null
        var paymentMethod: PaymentMethodType? = null
        paymentMethods.iterator().let {
            if (it.hasNext()) {
                val n = it.next()
                token         = n.key
                paymentMethod = n.value
            }
        }
        if (token.isNullOrEmpty()) {
            CoreHelper.runOnGLThread {
                ExtBilling.onProductPurchaseCanceled()
            }
            return
        }
        val activity = CoreHelper.getActivity()

        val confirmIntent =
            if (paymentMethod == PaymentMethodType.BANK_CARD
                || paymentMethod == PaymentMethodType.YOO_MONEY
                || paymentMethod == PaymentMethodType.SBERBANK
                || paymentMethod == PaymentMethodType.SBP)
            Checkout.createConfirmationIntent(activity, confirmUrl, paymentMethod, getConfigValue(ConfigParam.ClientApplicationKey))
        else
            null

        if (confirmIntent != null && confirmUrl.isNotEmpty()) {
            activity.startActivityForResult(confirmIntent, REQUEST_CODE_CONFIRM)
        } else {
            CoreHelper.runOnGLThread {
                ExtBilling.onProductPurchaseCanceled()
            }
        }
        paymentMethods.remove(token)
    }

    /**
     * Any non-empty "sgdev" purchase parameter selects the test string resources. For example, "1"
     * picks yookassa_test_shop_id, while null or "" picks yookassa_shop_id.
     */
    private fun getConfigValue(configParam: ConfigParam): String {
        val customerId = ExtBilling.getPurchaseParameter("sgdev")
        var isTest = !customerId.isNullOrEmpty()
        val context: Context = CoreHelper.getActivity()
        return when (configParam) {
            ConfigParam.ClientApplicationKey ->
                context.getString(if (isTest) R.string.yookassa_test_client_application_key else R.string.yookassa_client_application_key
                )
            ConfigParam.ShopId -> context.getString(
                if (isTest) R.string.yookassa_test_shop_id else R.string.yookassa_shop_id
            )
            ConfigParam.AuthCenterClientId -> context.getString(
                if (isTest) R.string.yookassa_test_auth_center_client_id else R.string.yookassa_auth_center_client_id
            )
        }
    }

    @JvmStatic fun isReady() : Boolean { return isInitialized() }
    @JvmStatic fun isInitialized(): Boolean { return initialized }
    /**
     * Does nothing before setup or when additional is empty. A malformed non-empty string makes
     * the JSONObject constructor throw JSONException.
     */
    @JvmStatic fun requestPurchase (product: String, additional: String) {
        if (!isInitialized()) return
        if (additional.isEmpty()) return
        val json = JSONObject(additional)
        val confirmUrl = json.optString("confirmation_url", "")

        // An empty confirmation_url marks the first step (tokenization); a present one marks the
        // confirmation step.
        if (confirmUrl.isNullOrEmpty()) {
            requestToken(product, json)
        } else {
            confirmPurchase(json)
        }
    }

    private fun requestToken(product: String, json: JSONObject) {
        val activity = CoreHelper.getActivity()
        val customerId = ExtBilling.getPurchaseParameter("customerId")
        val paymentMethodTypes = setOf(
            PaymentMethodType.BANK_CARD,
            PaymentMethodType.SBERBANK,
            PaymentMethodType.YOO_MONEY,
            PaymentMethodType.SBP,
        )
        // Передаем параметры
        val amount = Amount(BigDecimal.valueOf(json.optDouble("price", 0.0)), Currency.getInstance(json.optString("currency", "RUB")))
        // A missing price becomes 0.0 and a missing currency becomes RUB in the amount built
        // above; a missing title or description becomes an empty string.
        val title = json.optString("title", "")
        val description = json.optString("description", "")
        val clientApplicationKey = getConfigValue(ConfigParam.ClientApplicationKey)
        val shopId = getConfigValue(ConfigParam.ShopId)
        val savePaymentMethod = SavePaymentMethod.OFF
        // An empty customerId is passed to the SDK as null rather than as "".
        val customerId2 = if (customerId.isNullOrEmpty()) null else customerId
        val authCenterClientId = getConfigValue(ConfigParam.AuthCenterClientId)

        val paymentParameters = PaymentParameters(
            amount,
            title,
            description,
            clientApplicationKey,
            shopId,
            savePaymentMethod,
            paymentMethodTypes,
            authCenterClientId = authCenterClientId,
            customerId = customerId2)

        // Stored before launching so the tokenization result can be tied to this product.
        requestedSku = product
        val intent = Checkout.createTokenizeIntent(activity, paymentParameters)
        activity.startActivityForResult(intent, REQUEST_CODE_TOKENIZE)
    }

    @JvmStatic fun setup(activity: Activity) {
        // Also publishes readiness as a purchase parameter, and registers this object so the
        // host's activity results reach onActivityResult.
        initialized = true
        ExtBilling.setPurchaseParameter("yookassa_initialized", "yes")
        CoreHelper.addOnActivityResultListener(this)
    }

    /**
     * Every path returns false. Results with other request codes, or results arriving before
     * setup, are ignored. Tokenization result codes other than OK and CANCELED produce no
     * callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {

        if (requestCode == REQUEST_CODE_TOKENIZE && isInitialized()) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // successful tokenization
                    if (data == null) return false
                    // If data is null, false is returned with no callback, so the caller gets
                    // neither initialized nor canceled.
                    val result: TokenizationResult = Checkout.createTokenizationResult(data)
                    val token = result.paymentToken
                    paymentMethods[token] = result.paymentMethodType
                    // Copied into a local so the GL-thread lambda uses the product id as it is
                    // now, even if requestedSku changes before the lambda runs.
                    val sku = requestedSku
                    CoreHelper.runOnGLThread {
                        ExtBilling.onProductPurchaseInitialized(sku, token)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // Purchase cancelled, billing error, etc.
                    CoreHelper.runOnGLThread {
                        ExtBilling.onProductPurchaseCanceled()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM && isInitialized()) {
            // Обработка результатов подтверждения платежа
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // successful confirmation
                    val s = requestedSku
                    CoreHelper.runOnGLThread {
                        ExtBilling.onProductPurchased(s, "", "")
                    }
                    // Cleared only here, so after a cancel or a failure the old product id remains
                    // until the next tokenization request.
                    requestedSku = ""
                }
                Activity.RESULT_CANCELED -> {
                    // Purchase cancelled, billing error, etc.
                    CoreHelper.runOnGLThread {
                        ExtBilling.onProductPurchaseCanceled()
                    }
                }
                else -> {
                    // Failure happened during confirmation.
                    val errorDescription = data?.getStringExtra("ru.evtatia.sdk.kassa.payments.extra.ERROR_DESCRIPTION")
                    // The error description comes from the SDK's result extra and is null when
                    // data or the extra is absent.
                    CoreHelper.runOnGLThread {
                        ExtBilling.onProductPurchaseFailed(errorDescription)
                    }
                }
            }
        }
        return false
    }
}
