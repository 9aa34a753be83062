/*
 * Keeps what a Google Pay repository is made from; no methods are declared here.
 */
package ru.evtatia.sdk.kassa.payments.payment.googlePay

import android.content.Context
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor

/**
 * PaymentOptionListModule builds a new one on each get(), reading all six of its providers.
 */
class GooglePayRepository(
    val context: Context,
    val paymentParameters: PaymentParameters,
    val testParameters: TestParameters,
    val paymentInteractor: PaymentInteractor,
    val cryptoMetrics: CryptoMetrics,
    val config: ConfigRepository
)
