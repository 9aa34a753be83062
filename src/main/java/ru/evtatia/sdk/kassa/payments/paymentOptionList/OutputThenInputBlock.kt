/*
 * Passes an output block to the builder that runs OptionOutputSuspend for the given option state,
 * then passes feature.source to input. This follows the same pattern as the initial and reload
 * steps.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionState
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal fun OutputThenInputBlock(
    feature: PaymentOptionListFeature,
    option: PaymentOptionState,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
) {
    output(builder) { OptionOutputSuspend(feature, option) }
    input(builder, feature.source)
}
