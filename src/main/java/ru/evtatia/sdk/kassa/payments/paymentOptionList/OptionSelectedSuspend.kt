/*
 * Builds the same OptionSelected action as OptionIdSuspend: a null first argument and the option's
 * id.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails

internal suspend fun OptionSelectedSuspend(option: PaymentOptionDetails) =
    PaymentOptionListAction.OptionSelected(null, option.id)
