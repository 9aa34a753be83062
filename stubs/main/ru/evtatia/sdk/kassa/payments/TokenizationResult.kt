package ru.evtatia.sdk.kassa.payments

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType

/**
 * Stand-in for the kassa payment service's tokenization result: the one-time payment token and
 * the way of paying chosen.
 */
data class TokenizationResult(
    val paymentToken: String,
    val paymentMethodType: PaymentMethodType
)
