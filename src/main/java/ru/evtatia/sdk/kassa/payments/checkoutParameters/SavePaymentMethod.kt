package ru.evtatia.sdk.kassa.payments.checkoutParameters

/**
 * Whether the payment method is kept for later payments. The app always passes OFF.
 */
enum class SavePaymentMethod {
    OFF
}
