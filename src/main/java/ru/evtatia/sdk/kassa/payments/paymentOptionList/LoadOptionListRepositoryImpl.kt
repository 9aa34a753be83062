/*
 * Loads the payment options for an amount in two ways. LoadOptionListRepositoryImpl passes the
 * call to PaymentOptionListGateway, which asks the payments API and turns its answer into a Result
 * of option details. MockLoadOptionListRepository makes a fixed list without any request. In both,
 * each option's id is its position, and the interactor's filter keeps those ids unchanged.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import android.content.Context
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.model.ApiResult
import ru.evtatia.sdk.kassa.payments.model.BankCardPaymentOption
import ru.evtatia.sdk.kassa.payments.model.LinkedCardPaymentOption
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails
import ru.evtatia.sdk.kassa.payments.model.SBP
import ru.evtatia.sdk.kassa.payments.model.SberBank
import ru.evtatia.sdk.kassa.payments.model.ServiceFeeInfo
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.LoadOptionListRepository

class LoadOptionListRepositoryImpl(
    val context: Context,
    val gateway: PaymentOptionListGateway,
    val cryptoMetrics: CryptoMetrics
) : LoadOptionListRepository {
    /**
     * Returns the gateway's Result as it is, whether success or failure.
     */
    override fun loadPaymentOptions(amount: Amount) = gateway.getPaymentOptions(amount)
}

/** Asks the payments API for the options of this shop's gateway, save-method choice and customer. */
class PaymentOptionListGateway(
    val api: PaymentsApi,
    val config: ConfigRepository,
    val gatewayId: String?,
    val savePaymentMethod: SavePaymentMethod,
    val customerId: String?
) {
    /**
     * Each id is the item's index in the API list, counted before unknown types are dropped, so
     * ids can skip: items bank_card, other, sbp give BankCardPaymentOption 0 and SBP 2. Fees are
     * null here, and a failed call becomes Result.failure carrying its error.
     */
    fun getPaymentOptions(amount: Amount): Result<List<PaymentOptionDetails>> =
        when (val result = api.getPaymentOptions(amount.value, amount.currency.currencyCode, gatewayId, savePaymentMethod, customerId)) {
            is ApiResult.Success -> Result.success(result.value.items.mapIndexedNotNull { id, item ->
                when (item.paymentMethodType) {
                    "bank_card" -> BankCardPaymentOption(id, null)
                    "sberbank" -> SberBank(id, null)
                    "sbp" -> SBP(id, null)
                    else -> null
                }
            })
            is ApiResult.Fail -> Result.failure(result.error)
        }
}

/**
 * The options of a mock configuration: its number of saved cards (the customer's), then a new
 * bank card, SberPay and SBP, each with its service fee.
 */
class MockLoadOptionListRepository(
    val linkedCardsCount: Int,
    val serviceFeeInfo: ServiceFeeInfo,
    val customerId: String?
) : LoadOptionListRepository {
    /**
     * With 2 saved cards, ids 0 and 1 are the cards, then 2 is the bank card, 3 SberBank and 4
     * SBP; with none, the bank card takes id 0.
     */
    override fun loadPaymentOptions(amount: Amount): Result<List<PaymentOptionDetails>> = Result.success(
        List(linkedCardsCount) { LinkedCardPaymentOption(it, serviceFeeInfo, customerId) } + listOf(
            BankCardPaymentOption(linkedCardsCount, serviceFeeInfo),
            SberBank(linkedCardsCount + 1, serviceFeeInfo),
            SBP(linkedCardsCount + 2, serviceFeeInfo)
        )
    )
}
