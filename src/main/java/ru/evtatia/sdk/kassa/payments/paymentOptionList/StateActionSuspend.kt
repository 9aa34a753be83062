/*
 * Hands the builder's current state to feature.stateHandler, with the same body as
 * ModelStateActionSuspend.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out

internal suspend fun StateActionSuspend(
    feature: PaymentOptionListFeature,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>
) = feature.stateHandler(builder.state)
