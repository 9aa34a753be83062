/*
 * Gathers the collaborators of the payment option list from their providers and joins them into
 * one PaymentOptionListInteractor. The payment parameters contribute only their
 * paymentMethodTypes; every other provider's object is passed on whole. No scope is named in the
 * metadata, and each call to get draws a value from every provider and constructs a new
 * interactor.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.PaymentMapper
import ru.evtatia.sdk.kassa.payments.payment.PaymentProcessor
import ru.evtatia.sdk.kassa.payments.payment.googlePay.GooglePayRepository
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.LoadOptionListRepository
import ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo.PaymentMethodInfoGateway
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListInteractorImpl
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class PaymentOptionListInteractorFactory(
    val module: PaymentParametersModule,
    val paymentParameters: Provider<PaymentParameters>,
    val loadOptionListRepository: Provider<LoadOptionListRepository>,
    val paymentMapper: Provider<PaymentMapper>,
    val paymentMethodInfoGateway: Provider<PaymentMethodInfoGateway>,
    val currentUserRepository: Provider<CurrentUserRepository>,
    val googlePayRepository: Provider<GooglePayRepository>,
    val paymentProcessor: Provider<PaymentProcessor>,
    val paymentInteractor: Provider<PaymentInteractor>,
    val paymentOptionListViewModel: Provider<PaymentOptionListViewModel>
) : Factory<PaymentOptionListInteractor> {

    /**
     * Arguments are passed by position in the order of PaymentOptionListInteractorImpl's
     * constructor.
     */
    override fun get(): PaymentOptionListInteractor {
        // All nine providers are read in declaration order before construction begins. If any
        // provider throws, the build stops before the interactor exists, and the values already
        // drawn are not passed anywhere.
        val parameters = paymentParameters.get()
        val optionListRepository = loadOptionListRepository.get()
        val mapper = paymentMapper.get()
        val infoGateway = paymentMethodInfoGateway.get()
        val userRepository = currentUserRepository.get()
        val googlePay = googlePayRepository.get()
        val processor = paymentProcessor.get()
        val interactor = paymentInteractor.get()
        val viewModel = paymentOptionListViewModel.get()
        // Dagger's precondition throws if the value is null. A direct constructor call either
        // returns an object or throws, so here the check passes whenever construction succeeds.
        return Preconditions.checkNotNullFromProvides(
            PaymentOptionListInteractorImpl(
                parameters.paymentMethodTypes,
                optionListRepository,
                mapper,
                infoGateway,
                userRepository,
                googlePay,
                processor,
                interactor,
                viewModel
            )
        )
    }
}
