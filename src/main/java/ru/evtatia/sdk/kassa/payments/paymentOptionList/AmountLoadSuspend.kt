/*
 * Asks the feature's interactor to load the payment-parameters amount, passing null as the second
 * argument.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

internal suspend fun AmountLoadSuspend(feature: PaymentOptionListFeature) =
    feature.interactor.loadAmount(feature.paymentParameters.amount, null)
