/*
 * Passes a suspend block to input that runs StateActionSuspend with the feature and this same
 * builder.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

internal fun InputStateBlock(
    feature: PaymentOptionListFeature,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
) {
    input(builder) { StateActionSuspend(feature, builder) }
}
