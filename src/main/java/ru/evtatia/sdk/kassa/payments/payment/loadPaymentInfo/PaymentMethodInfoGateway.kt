/*
 * Keeps the payments API and test parameters; LoadPaymentInfoModule builds it.
 */
package ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo

import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

class PaymentMethodInfoGateway(val api: PaymentsApi, val testParameters: TestParameters)
