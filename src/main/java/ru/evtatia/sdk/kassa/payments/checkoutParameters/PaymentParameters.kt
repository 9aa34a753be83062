package ru.evtatia.sdk.kassa.payments.checkoutParameters

import java.io.Serializable

/**
 * What one payment is: its amount and texts, the shop's keys, whether the payment method is saved,
 * the ways of paying offered, and the optional gateway, return URL, sign-in client and customer.
 * It is Serializable so that the tokenize intent carries it.
 */
data class PaymentParameters(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val savePaymentMethod: SavePaymentMethod,
    val paymentMethodTypes: Set<PaymentMethodType>,
    val gatewayId: String? = null,
    val customReturnUrl: String? = null,
    val authCenterClientId: String? = null,
    val customerId: String? = null
) : Serializable
