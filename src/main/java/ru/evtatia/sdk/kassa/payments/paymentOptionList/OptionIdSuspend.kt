/*
 * Turns a payment option into an OptionSelected action that carries its id and a null first
 * argument.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails

internal suspend fun OptionIdSuspend(option: PaymentOptionDetails) =
    PaymentOptionListAction.OptionSelected(null, option.id)
