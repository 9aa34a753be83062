package ru.evtatia.sdk.kassa.payments

import android.content.Context
import android.content.Intent
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters

/**
 * Stand-in for the kassa payment service's entry (no payment service here). Its intents open
 * [CheckoutActivity], the stand-in of the tokenize and confirmation screens, which finishes
 * canceled: a payment is never paid. [createTokenizationResult] reads what a finished tokenize
 * screen put in its result intent.
 */
object Checkout {
    const val EXTRA_PAYMENT_PARAMETERS = "ru.evtatia.sdk.kassa.payments.extra.PAYMENT_PARAMETERS"
    const val EXTRA_CONFIRMATION_URL = "ru.evtatia.sdk.kassa.payments.extra.CONFIRMATION_URL"
    const val EXTRA_PAYMENT_METHOD_TYPE = "ru.evtatia.sdk.kassa.payments.extra.PAYMENT_METHOD_TYPE"
    const val EXTRA_PAYMENT_TOKEN = "ru.evtatia.sdk.kassa.payments.extra.PAYMENT_TOKEN"

    @JvmStatic
    fun createTokenizeIntent(context: Context, paymentParameters: PaymentParameters): Intent =
        Intent(context, CheckoutActivity::class.java).putExtra(EXTRA_PAYMENT_PARAMETERS, paymentParameters)

    @JvmStatic
    fun createConfirmationIntent(
        context: Context,
        confirmationUrl: String,
        paymentMethodType: PaymentMethodType,
        clientApplicationKey: String
    ): Intent = Intent(context, CheckoutActivity::class.java)
        .putExtra(EXTRA_CONFIRMATION_URL, confirmationUrl)
        .putExtra(EXTRA_PAYMENT_METHOD_TYPE, paymentMethodType)

    @JvmStatic
    fun createTokenizationResult(data: Intent): TokenizationResult = TokenizationResult(
        data.getStringExtra(EXTRA_PAYMENT_TOKEN)!!,
        data.getSerializableExtra(EXTRA_PAYMENT_METHOD_TYPE) as PaymentMethodType
    )
}
