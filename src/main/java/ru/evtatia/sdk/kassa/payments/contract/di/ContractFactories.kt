/*
 * Dagger-style factories that wire the contract screen together. Each class keeps Providers and
 * calls get() on them only inside its own get(), so each call gets whatever those providers hand
 * out at that moment. ContractRouterModule builds a TokenizeRepository, and
 * ContractUserAuthFactory builds a ContractInteractor. ContractComponent is a Provider<ViewModel>,
 * which is the type ViewModelKeyedFactory's map holds. On each get() it makes a new runtime,
 * builds the view model on that runtime's dependencies, and then starts the contract feature on
 * the same runtime.
 */
package ru.evtatia.sdk.kassa.payments.contract.di

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.contract.ContractAction
import ru.evtatia.sdk.kassa.payments.contract.ContractEffect
import ru.evtatia.sdk.kassa.payments.contract.ContractInteractor
import ru.evtatia.sdk.kassa.payments.contract.ContractState
import ru.evtatia.sdk.kassa.payments.logout.LogoutController
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.PaymentProcessor
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeRepository
import ru.evtatia.sdk.march.Runtime
import ru.evtatia.sdk.yooprofiler.YooProfiler

/**
 * Holds no state; the factories only keep it as a constructor value.
 */
class ContractModule

class ContractRouterModule(
    val module: ContractModule,
    val testParameters: Provider<TestParameters>,
    val paymentParameters: Provider<PaymentParameters>,
    val profiler: Provider<YooProfiler>,
    val paymentsApi: Provider<PaymentsApi>,
    val paymentAuthTokenRepository: Provider<PaymentAuthTokenRepository>,
    val profilingSessionIdStorage: Provider<ProfilingSessionIdStorage>
) : Factory<TokenizeRepository> {
    /**
     * The arguments are passed in the order of TokenizeRepository's constructor, and each provider
     * is asked once per call.
     */
    override fun get() = TokenizeRepository(
        testParameters.get(), paymentParameters.get(), profiler.get(), paymentsApi.get(),
        paymentAuthTokenRepository.get(), profilingSessionIdStorage.get()
    )
}

class ContractUserAuthFactory(
    val module: ContractModule,
    val paymentInteractor: Provider<PaymentInteractor>,
    val currentUserRepository: Provider<CurrentUserRepository>,
    val userAuthHttp: Provider<OkHttpClient>,
    val secureTokenProvider: Provider<SecureTokenProvider>,
    val paymentProcessor: Provider<PaymentProcessor>
) : Factory<ContractInteractor> {
    /**
     * Each call builds a new ContractInteractor from the providers' current objects.
     */
    override fun get() = ContractInteractor(
        paymentInteractor.get(), currentUserRepository.get(), userAuthHttp.get(), secureTokenProvider.get(), paymentProcessor.get()
    )
}

/**
 * The contract screen's view model: ContractViewModelInit builds it on a new runtime's channels,
 * and the runtime starts the contract feature (ContractViewModelFactory) with its interactor.
 */
class ContractComponent(
    val module: ContractModule,
    val context: Provider<Context>,
    val interactor: Provider<ContractInteractor>,
    val paymentParameters: Provider<PaymentParameters>,
    val testParameters: Provider<TestParameters>,
    val logoutController: Provider<LogoutController>,
    val metrics: Provider<Metrics>,
    val metricsReporter: Provider<MetricsReporter>,
    val checkoutModel: Provider<CheckoutModel>,
    val paymentInteractor: Provider<PaymentInteractor>,
    val secureTokenProvider: Provider<SecureTokenProvider>,
    val analyticsReporter: Provider<AnalyticsReporter>,
    val paymentOptionListViewModel: Provider<PaymentOptionListViewModel>,
    val config: Provider<ConfigRepository>
) : Provider<ViewModel> {
    /**
     * The view model is built before runtime.run, so it is already attached to the runtime's
     * dependencies when the feature starts.
     */
    override fun get(): ViewModel {
        // A new runtime is made per get(), so each view model has its own channels.
        val runtime = Runtime<ContractState, ContractAction, ContractEffect>()
        // The interactor is fetched once and shared, so the view model and the feature use the
        // same instance. Calling interactor.get() twice could give them different ones.
        val contractInteractor = interactor.get()
        // ContractViewModelInit returns a function of the runtime's dependencies, and invoking it
        // builds the view model on those channels. The scheme is passed as the resource name
        // SCHEME_KEY.
        val viewModel = ContractViewModelInit(
            context.get(), paymentParameters.get(), contractInteractor, logoutController.get(), checkoutModel.get(),
            paymentInteractor.get(), secureTokenProvider.get(), paymentOptionListViewModel.get(), config.get(),
            metrics.get(), metricsReporter.get(), analyticsReporter.get(), SCHEME_KEY
        ).invoke(runtime.dependencies)
        // The feature gets the same interactor and the same dependencies as the view model above.
        runtime.run(ContractViewModelFactory(contractInteractor).invoke(runtime.dependencies))
        return viewModel
    }

    /**
     * Holds the name of a string resource, not its value.
     */
    companion object {
        /** The string resource that names the app's own scheme. */
        const val SCHEME_KEY = "ym_app_scheme"
    }
}
