package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails

/**
 * Data class that represents successful PaymentOptionList output
 *
 * @property options is list of [PaymentOptionDetails]
 */
internal data class PaymentOptionListSuccessOutputModel(
    override val options: List<PaymentOptionDetails>,
) : OptionListOutput(options)
