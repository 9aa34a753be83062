/*
 * Builds payment-side objects for dependency injection. Each class implements Factory, keeps its
 * module and Providers, and on every get() reads the providers its product needs and passes the
 * results into a new product. Some products feed others: NetworkApiFactory wraps the payments API
 * in a ConfirmationApi, and NetworkConfirmationApiFactory wraps a ConfirmationApi in a repository.
 * BankListInteractorFactory takes a PaymentsApi provider of the kind BankListApiFactory is. No
 * factory caches what it builds, so whether objects are shared depends on how the providers passed
 * in behave.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationApi
import ru.evtatia.sdk.kassa.payments.confirmation.ConfirmationRepository
import ru.evtatia.sdk.kassa.payments.confirmation.NetworkConfirmationRepository
import ru.evtatia.sdk.kassa.payments.confirmation.PaymentsConfirmationApi
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.googlePay.GooglePayRepository
import ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo.PaymentMethodInfoGateway
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractor
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.unbind.UnbindInteractor

// The factories of PaymentComponent and ApiComponent in this package: each get() builds its
// product from its providers.

class LoadPaymentInfoModule(
    val module: PaymentModule,
    val paymentsApi: Provider<PaymentsApi>,
    val testParameters: Provider<TestParameters>
) : Factory<PaymentMethodInfoGateway> {
    /**
     * Reads the API first, then the test parameters, in the gateway's constructor order; a new
     * gateway comes back on every call.
     */
    override fun get() = PaymentMethodInfoGateway(paymentsApi.get(), testParameters.get())
}

class PaymentOptionListModule(
    val module: PaymentModule,
    val context: Provider<Context>,
    val paymentParameters: Provider<PaymentParameters>,
    val testParameters: Provider<TestParameters>,
    val paymentInteractor: Provider<PaymentInteractor>,
    val cryptoMetrics: Provider<CryptoMetrics>,
    val config: Provider<ConfigRepository>
) : Factory<GooglePayRepository> {
    /**
     * All six providers are read on each call and passed in constructor order; the return type is
     * inferred as GooglePayRepository, the Factory's type.
     */
    override fun get() = GooglePayRepository(
        context.get(), paymentParameters.get(), testParameters.get(), paymentInteractor.get(), cryptoMetrics.get(), config.get()
    )
}

/** The confirmation actions of payment options; SberPay needs the SberBank app, [SBERBANK_PACKAGE]. */
class PaymentMethodModule(
    val module: PaymentMethodInfoModule,
    val context: Provider<Context>,
    val paymentParameters: Provider<PaymentParameters>,
    val testParameters: Provider<TestParameters>
) : Factory<CheckoutModel> {
    /**
     * The result is typed as CheckoutModel, so callers see only its invoke; the mapper is built
     * from the context, the payment parameters and the package name below.
     */
    override fun get(): CheckoutModel = PaymentOptionActionMapper(context.get(), paymentParameters.get(), SBERBANK_PACKAGE)

    companion object {
        // Passed as the mapper's third argument; SberBank.canPayWithSberPay takes a package name
        // of this kind and returns false when no such package is installed.
        const val SBERBANK_PACKAGE = "ru.sberbankmobile"
    }
}

class UnbindRepositoryModule(
    val module: PaymentParametersModule,
    val unbindCardInteractor: Provider<UnbindCardInteractor>,
    val paymentInteractor: Provider<PaymentInteractor>
) : Factory<UnbindInteractor> {
    /**
     * The card-unbinding interactor comes first, then the payment interactor, matching
     * UnbindInteractor's parameters.
     */
    override fun get() = UnbindInteractor(unbindCardInteractor.get(), paymentInteractor.get())
}

class NetworkApiFactory(val module: NetworkModule, val api: Provider<PaymentsApi>) : Factory<ConfirmationApi> {
    /**
     * Wraps whatever PaymentsApi the provider gives in a PaymentsConfirmationApi, returned as the
     * ConfirmationApi interface.
     */
    override fun get(): ConfirmationApi = PaymentsConfirmationApi(api.get())
}

class NetworkConfirmationApiFactory(val module: NetworkModule, val confirmationApi: Provider<ConfirmationApi>) :
    Factory<ConfirmationRepository> {
    /**
     * Takes a ConfirmationApi, such as the one NetworkApiFactory returns, and hands back a new
     * NetworkConfirmationRepository typed as ConfirmationRepository.
     */
    override fun get(): ConfirmationRepository = NetworkConfirmationRepository(confirmationApi.get())
}

/** The bank list asks the payments API itself. */
class BankListApiFactory(val module: PaymentParametersModule, val api: Provider<PaymentsApi>) : Factory<PaymentsApi> {
    /**
     * Returns the provider's instance without wrapping it, so repeated calls give one object only
     * if that provider hands back the same one.
     */
    override fun get(): PaymentsApi = api.get()
}

class BankListInteractorFactory(
    val module: PaymentParametersModule,
    val context: Provider<Context>,
    val bankListApi: Provider<PaymentsApi>
) : Factory<BankListInteractor> {
    /**
     * The context is read before the API, and each call builds a fresh BankListInteractor.
     */
    override fun get() = BankListInteractor(context.get(), bankListApi.get())
}
