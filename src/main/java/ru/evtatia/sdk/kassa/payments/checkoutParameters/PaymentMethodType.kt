package ru.evtatia.sdk.kassa.payments.checkoutParameters

/**
 * The ways of paying a payment may offer.
 */
enum class PaymentMethodType {
    BANK_CARD,
    YOO_MONEY,
    SBERBANK,
    SBP
}
