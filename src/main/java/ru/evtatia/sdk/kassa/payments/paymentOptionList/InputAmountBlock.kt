/*
 * Passes a suspend block to input that loads the amount for this feature through
 * AmountLoadSuspend.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

internal fun InputAmountBlock(
    feature: PaymentOptionListFeature,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
) {
    input(builder) { AmountLoadSuspend(feature) }
}
