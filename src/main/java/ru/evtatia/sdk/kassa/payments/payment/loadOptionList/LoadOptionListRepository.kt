package ru.evtatia.sdk.kassa.payments.payment.loadOptionList

import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails

/** Loads the ways of paying an amount. */
interface LoadOptionListRepository {
    fun loadPaymentOptions(amount: Amount): Result<List<PaymentOptionDetails>>
}
