/*
 * Passes the Notify effect to the feature's action handler and returns its result.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

internal suspend fun InitialActionSuspend(feature: PaymentOptionListFeature) =
    feature.actionHandler(PaymentOptionListEffect.Notify)
