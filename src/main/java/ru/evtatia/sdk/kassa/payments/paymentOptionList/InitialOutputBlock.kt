/*
 * Builds the initial step. It passes an output block that runs InitialActionSuspend to the
 * builder, then passes feature.source to input.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal fun InitialOutputBlock(
    feature: PaymentOptionListFeature,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
) {
    output(builder) { InitialActionSuspend(feature) }
    input(builder, feature.source)
}
