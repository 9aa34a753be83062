/*
 * Builds the reload step. It passes an output block that runs ReloadActionSuspend to the builder,
 * then passes feature.source to input.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal fun OutputReloadBlock(
    feature: PaymentOptionListFeature,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
) {
    output(builder) { ReloadActionSuspend(feature) }
    input(builder, feature.source)
}
