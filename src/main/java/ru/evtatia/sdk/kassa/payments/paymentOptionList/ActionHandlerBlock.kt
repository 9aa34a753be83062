/*
 * Casts the action to OptionListLoaded and passes it with the builder to feature.handleAction; any
 * other action subtype makes the cast throw.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.march.Out

internal fun ActionHandlerBlock(
    feature: PaymentOptionListFeature,
    action: PaymentOptionListAction,
    builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
) = feature.handleAction(builder, action as PaymentOptionListAction.OptionListLoaded)
