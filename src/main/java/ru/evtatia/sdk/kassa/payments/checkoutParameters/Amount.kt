package ru.evtatia.sdk.kassa.payments.checkoutParameters

import java.io.Serializable
import java.math.BigDecimal
import java.util.Currency

/**
 * A sum of money in one currency.
 */
data class Amount(
    val value: BigDecimal,
    val currency: Currency
) : Serializable
