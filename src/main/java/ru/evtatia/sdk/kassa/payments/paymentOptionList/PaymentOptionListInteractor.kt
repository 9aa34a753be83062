/*
 * Turns a load of payment options into an action for the option list. The interactor asks its
 * LoadOptionListRepository for the amount's options, keeps those allowed by its set of payment
 * method types, and wraps them as OptionListLoaded. A failed load becomes LoadFailed instead of an
 * exception.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.PaymentMapper
import ru.evtatia.sdk.kassa.payments.payment.PaymentProcessor
import ru.evtatia.sdk.kassa.payments.payment.googlePay.GooglePayRepository
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.LoadOptionListRepository
import ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo.PaymentMethodInfoGateway
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails
import ru.evtatia.sdk.kassa.payments.model.SBP
import ru.evtatia.sdk.kassa.payments.model.SberBank

interface PaymentOptionListInteractor {
    /** Loads the options for [amount]; [paymentMethodId] is not used here. */
    suspend fun loadAmount(amount: Amount, paymentMethodId: String?): PaymentOptionListAction
}

/** Loads the options and keeps those whose way of paying the payment allows. */
class PaymentOptionListInteractorImpl(
    val paymentMethodTypes: Set<PaymentMethodType>,
    val loadOptionListRepository: LoadOptionListRepository,
    val paymentMapper: PaymentMapper,
    val paymentMethodInfoGateway: PaymentMethodInfoGateway,
    val currentUserRepository: CurrentUserRepository,
    val googlePayRepository: GooglePayRepository,
    val paymentProcessor: PaymentProcessor,
    val paymentInteractor: PaymentInteractor,
    val paymentOptionListViewModel: PaymentOptionListViewModel
) : PaymentOptionListInteractor {

    /**
     * Filtering keeps each option's id: with types BANK_CARD and SBP, the options 0 linked card, 1
     * bank card, 2 SberBank and 3 SBP leave 0, 1 and 3. An empty type set still yields
     * OptionListLoaded, with no options.
     */
    override suspend fun loadAmount(amount: Amount, paymentMethodId: String?): PaymentOptionListAction =
        loadOptionListRepository.loadPaymentOptions(amount).fold(
            { options -> PaymentOptionListAction.OptionListLoaded(PaymentOptionListSuccessOutputModel(options.filter { it.isAllowed() })) },
            { PaymentOptionListAction.LoadFailed(it) }
        )

    /**
     * SberBank and SBP each need their own type; every other option, linked cards and Google Pay
     * included, counts as BANK_CARD, and so would any new subclass of PaymentOptionDetails.
     */
    private fun PaymentOptionDetails.isAllowed() = when (this) {
        is SberBank -> PaymentMethodType.SBERBANK in paymentMethodTypes
        is SBP -> PaymentMethodType.SBP in paymentMethodTypes
        else -> PaymentMethodType.BANK_CARD in paymentMethodTypes
    }
}

interface PaymentOptionListRouter

class PaymentOptionListRouterImpl(val config: ConfigRepository) : PaymentOptionListRouter

class PaymentOptionListViewModel
