/*
 * Maps a chosen payment option to the action that follows it: a redirect to a return URL, a deep
 * link into the app's own scheme, or no action. As an invoke operator implementing CheckoutModel,
 * an instance is called like a function with a PaymentOptionDetails.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import ru.evtatia.sdk.kassa.payments.R
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.model.BankCardPaymentOption
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.model.ConfirmationResult
import ru.evtatia.sdk.kassa.payments.model.DeepLinkAction
import ru.evtatia.sdk.kassa.payments.model.GooglePay
import ru.evtatia.sdk.kassa.payments.model.LinkedCardPaymentOption
import ru.evtatia.sdk.kassa.payments.model.PaymentIdCscConfirmation
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionAction
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails
import ru.evtatia.sdk.kassa.payments.model.ReturnUrlAction
import ru.evtatia.sdk.kassa.payments.model.SBP
import ru.evtatia.sdk.kassa.payments.model.SberBank

class PaymentOptionActionMapper(
    val context: Context,
    val paymentParameters: PaymentParameters,
    val sberbankPackage: String
) : CheckoutModel {

    override operator fun invoke(paymentOption: PaymentOptionDetails): PaymentOptionAction {
        // The fixed checkoutsdk success URL is used only when customReturnUrl is null.
        val returnUrl = paymentParameters.customReturnUrl ?: "checkoutsdk://success"

        val appScheme = context.resources.getString(R.string.ym_app_scheme)
        // This when is used as a value and has no else branch, so it must cover every
        // PaymentOptionDetails subtype; adding a subtype requires a new case here.
        return when (paymentOption) {
            is LinkedCardPaymentOption,
            is BankCardPaymentOption,
            is GooglePay,
            is PaymentIdCscConfirmation -> {
                ReturnUrlAction(returnUrl)
            }
            is SberBank -> {
                // The SberPay deep link is returned only when the option reports it can pay
                // through the given sberbankPackage in this context. Otherwise the result is
                // NoAction, not a return-URL redirect.
                if (paymentOption.canPayWithSberPay(context, sberbankPackage)) {
                    DeepLinkAction("$appScheme://invoicing/sberpay")
                } else {
                    ConfirmationResult.NoAction
                }
            }
            is SBP -> {
                DeepLinkAction("$appScheme://sbp-invoicing")
            }
        }
    }
}
