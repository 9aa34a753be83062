/*
 * Hands the builder's current state to the feature's state handler and returns its result.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out

internal suspend fun ModelStateActionSuspend(
    feature: PaymentOptionListFeature,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>
) = feature.stateHandler(builder.state)
