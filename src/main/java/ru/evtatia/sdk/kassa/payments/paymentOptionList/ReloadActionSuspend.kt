/*
 * Passes Notify to the feature's action handler, with the same body as InitialActionSuspend.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

internal suspend fun ReloadActionSuspend(feature: PaymentOptionListFeature) =
    feature.actionHandler(PaymentOptionListEffect.Notify)
