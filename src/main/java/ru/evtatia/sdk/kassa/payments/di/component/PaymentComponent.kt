/*
 * Wires the payment SDK's object graph by hand, in the style of Dagger-generated code. It takes
 * the app-level CheckoutComponent, the feature modules and the two parameter objects, and builds
 * providers, factories and five feature components from them. All wiring happens once: the init
 * block calls initialize, which assigns every lateinit field in dependency order. Most
 * repositories are wrapped in DoubleCheck, so each is created on its first get() and then reused
 * by every consumer. As a result, the tokenize, contract, money auth, payment auth and unbind
 * components share the same current user, token, logout and metrics instances.
 */
package ru.evtatia.sdk.kassa.payments.di.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelKeyedFactory
import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.MapBuilder
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.contract.di.ContractComponent
import ru.evtatia.sdk.kassa.payments.contract.di.ContractModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractRouterModule
import ru.evtatia.sdk.kassa.payments.contract.di.ContractUserAuthFactory
import ru.evtatia.sdk.kassa.payments.contract.di.LogoutProviderFactory
import ru.evtatia.sdk.kassa.payments.contract.di.LogoutRepositoryFactory
import ru.evtatia.sdk.kassa.payments.di.PaymentSubcomponentFactory
import ru.evtatia.sdk.kassa.payments.di.SubcomponentDependencies
import ru.evtatia.sdk.kassa.payments.di.module.ConfigUseCaseFactory
import ru.evtatia.sdk.kassa.payments.di.module.LoadOptionListFactory
import ru.evtatia.sdk.kassa.payments.di.module.LoadPaymentInfoModule
import ru.evtatia.sdk.kassa.payments.di.module.MetricsModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentAuthModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentMethodInfoModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentMethodModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentMetricsFactory
import ru.evtatia.sdk.kassa.payments.di.module.PaymentModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentOptionListInteractorFactory
import ru.evtatia.sdk.kassa.payments.di.module.PaymentOptionListModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentParametersModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentsApiFactory
import ru.evtatia.sdk.kassa.payments.di.module.UnbindRepositoryModule
import ru.evtatia.sdk.kassa.payments.logout.LogoutController
import ru.evtatia.sdk.kassa.payments.metrics.MetricsHelper
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.googlePay.GooglePayRepository
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.LoadOptionListRepository
import ru.evtatia.sdk.kassa.payments.payment.loadPaymentInfo.PaymentMethodInfoGateway
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInteractor
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthViewModelFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthComponent
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthDataSourceFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthFeatureModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModelFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthRepositoryFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthSessionFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthTokenRepositoryFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthUseCaseFactory
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthViewModelProvider
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeViewModelFactory
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeComponent
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeFactory
import ru.evtatia.sdk.kassa.payments.tokenize.di.TokenizeRepositoryModule
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardFeature
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardInteractorFactory
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindCardRouterFactory
import ru.evtatia.sdk.kassa.payments.unbind.di.UnbindModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.MoneyAuthComponent
import ru.evtatia.sdk.kassa.payments.userAuth.di.MoneyAuthInteractorFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.MoneyAuthRepositoryFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthHttpFactory
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthModule
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthRepositoryFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthTokenTypeParamProviderFactory
import ru.evtatia.sdk.kassa.payments.userAuth.di.UserAuthTypeParamProviderFactory

/**
 * The constructor properties appComponent, paymentModule, paymentParameters and uiParameters are
 * assigned before the init block runs, which is what lets initialize read appComponent's
 * providers. The other module arguments are plain parameters and survive only inside the providers
 * built from them.
 */
class PaymentComponent(
    val appComponent: CheckoutComponent,
    tokenizeRepositoryModule: TokenizeRepositoryModule,
    paymentsModule: PaymentMethodInfoModule,
    module: ContractModule,
    loadModule: PaymentModule,
    val paymentModule: PaymentParametersModule,
    moneyAuthModule: PaymentAuthModule,
    userAuthModule: UserAuthModule,
    paymentAuthModule: PaymentAuthFeatureModule,
    unbindModule: UnbindModule,
    reportModule: MetricsModule,
    val paymentParameters: PaymentParameters,
    val uiParameters: UiParameters,
) {
    /**
     * Every lateinit field below has no initializer and is assigned once per initialize call,
     * which init makes, so each field is set by the time the constructor returns.
     */
    lateinit var unbindFeature: UnbindCardFeature
    /**
     * Memoized and shared by three consumers: metricsReporterProvider, tokenizeProvider and the
     * contract user auth provider.
     */
    lateinit var currentUserRepositoryProvider: Provider<CurrentUserRepository>
    lateinit var metricsReporterProvider: Provider<MetricsReporter>
    lateinit var paymentParametersFactory: Factory<PaymentParameters>
    /**
     * Not wrapped in DoubleCheck, so whether the load option list, load payment info, unbind card
     * and contract router consumers share one API object is decided inside PaymentsApiFactory.
     */
    lateinit var paymentsApiFactory: PaymentsApiFactory
    lateinit var loadOptionListProvider: Provider<LoadOptionListRepository>
    lateinit var loadPaymentInfoProvider: Provider<PaymentMethodInfoGateway>
    lateinit var googlePayProvider: Provider<GooglePayRepository>
    lateinit var paymentOptionListInteractorFactory: PaymentOptionListInteractorFactory
    lateinit var analyticsReporterProvider: Provider<AnalyticsReporter>
    /**
     * Shared by four consumers: the logout repository, contract router, tokenize and payment auth
     * model providers.
     */
    lateinit var paymentAuthTokenRepositoryProvider: Provider<PaymentAuthTokenRepository>
    lateinit var logoutProvider: Provider<LogoutController>
    lateinit var modelProvider: Provider<CheckoutModel>
    lateinit var unbindCardProvider: Provider<UnbindCardInteractor>
    lateinit var subcomponentFactoryProvider: Factory<PaymentSubcomponentFactory>
    lateinit var tokenizeProvider: Provider<TokenizeViewModelFactory>
    lateinit var metricsHelperProvider: Provider<MetricsHelper>
    lateinit var tokenizeComponent: TokenizeComponent
    lateinit var contractComponent: ContractComponent
    lateinit var moneyAuthComponent: MoneyAuthComponent
    lateinit var paymentAuthRepoProvider: Provider<PaymentAuthRepository>
    lateinit var paymentAuthComponentProvider: Provider<PaymentAuthViewModelFactory>
    lateinit var paymentAuthComponent: PaymentAuthComponent

    /**
     * Property initializers and init blocks run in textual order, so a field with an initializer
     * added below this block would be set after initialize and could overwrite what initialize
     * assigned.
     */
    init {
        initialize(
            tokenizeRepositoryModule,
            paymentsModule,
            module,
            loadModule,
            paymentModule,
            moneyAuthModule,
            userAuthModule,
            paymentAuthModule,
            unbindModule,
            reportModule,
            paymentParameters,
            uiParameters
        )
    }

    /**
     * The parameters shadow the same-named properties paymentModule, paymentParameters and
     * uiParameters, so the body uses the passed arguments; from init they are the same objects.
     * Statement order is dependency order, because each lateinit must be assigned before it is
     * passed on. For example, moving the metricsReporterProvider assignment above
     * currentUserRepositoryProvider would throw UninitializedPropertyAccessException at that read.
     */
    fun initialize(
        tokenizeRepositoryModule: TokenizeRepositoryModule,
        paymentsModule: PaymentMethodInfoModule,
        module: ContractModule,
        loadModule: PaymentModule,
        paymentModule: PaymentParametersModule,
        moneyAuthModule: PaymentAuthModule,
        userAuthModule: UserAuthModule,
        paymentAuthModule: PaymentAuthFeatureModule,
        unbindModule: UnbindModule,
        reportModule: MetricsModule,
        paymentParameters: PaymentParameters,
        uiParameters: UiParameters,
    ) {
        // DoubleCheck.provider makes this a lazy singleton: UserAuthRepositoryFactory runs only on
        // the first get(), and every later get() returns that same repository.
        currentUserRepositoryProvider = DoubleCheck.provider(
            UserAuthRepositoryFactory(
                userAuthModule,
                appComponent.testParametersProvider,
                appComponent.secureTokenProvider
            )
        )
        // Built by UserAuthTypeParamProviderFactory from currentUserRepositoryProvider, so it must
        // follow that assignment. It feeds SubcomponentDependencies, the metrics helper,
        // TokenizeComponent and ContractComponent.
        metricsReporterProvider = DoubleCheck.provider(
            UserAuthTypeParamProviderFactory(
                userAuthModule,
                appComponent.userAuthInfoRepositoryProvider,
                currentUserRepositoryProvider
            )
        )
        // InstanceFactory wraps the existing PaymentParameters so it can go wherever a Provider is
        // expected. Every get() returns that one object, so no DoubleCheck is needed.
        paymentParametersFactory = InstanceFactory.create(paymentParameters)
        // Combines paymentModule with the app component's HTTP client holder, API client and API
        // failure mapper.
        paymentsApiFactory = PaymentsApiFactory(
            paymentModule,
            appComponent.httpClientHolderProvider,
            appComponent.apiHttpClientProvider,
            appComponent.apiFailureMapperProvider
        )
        // Takes moneyAuthModule, the PaymentAuthModule argument, together with crypto metrics,
        // config and paymentsApiFactory. It is memoized, so paymentOptionListInteractorFactory
        // always reads one repository.
        loadOptionListProvider = DoubleCheck.provider(
            LoadOptionListFactory(
                moneyAuthModule,
                appComponent.contextProvider,
                paymentParametersFactory,
                appComponent.testParametersProvider,
                appComponent.cryptoMetricsProvider,
                appComponent.configProvider,
                paymentsApiFactory
            )
        )
        // LoadPaymentInfoModule itself is the provider that DoubleCheck wraps. It reuses
        // paymentsApiFactory and the test parameters.
        loadPaymentInfoProvider = DoubleCheck.provider(
            LoadPaymentInfoModule(
                loadModule, paymentsApiFactory, appComponent.testParametersProvider
            )
        )
        // Built by PaymentOptionListModule from loadModule. Its only consumer is
        // paymentOptionListInteractorFactory.
        googlePayProvider = DoubleCheck.provider(
            PaymentOptionListModule(
                loadModule,
                appComponent.contextProvider,
                paymentParametersFactory,
                appComponent.testParametersProvider,
                appComponent.paymentInteractorProvider,
                appComponent.cryptoMetricsProvider,
                appComponent.configProvider
            )
        )
        // An unwrapped factory that combines the three memoized repositories above with app-level
        // mapper, processor, interactor and view model providers. The same instance goes to
        // SubcomponentDependencies and MoneyAuthComponent.
        paymentOptionListInteractorFactory = PaymentOptionListInteractorFactory(
            paymentModule,
            paymentParametersFactory,
            loadOptionListProvider,
            appComponent.paymentMapperProvider,
            loadPaymentInfoProvider,
            appComponent.userAuthInfoRepositoryProvider,
            googlePayProvider,
            appComponent.paymentProcessorProvider,
            appComponent.paymentInteractorProvider,
            appComponent.paymentOptionListViewModelProvider
        )
        // Built from userAuthModule alone. It is shared by the subcomponent dependencies, the
        // metrics helper and the tokenize and contract components.
        analyticsReporterProvider = DoubleCheck.provider(
            UserAuthTokenTypeParamProviderFactory(userAuthModule)
        )
        // Uses the same secure token provider as currentUserRepositoryProvider. It must be
        // assigned before the logout, contract router, tokenize and payment auth model providers
        // read it.
        paymentAuthTokenRepositoryProvider = DoubleCheck.provider(
            PaymentAuthTokenRepositoryFactory(
                paymentAuthModule,
                appComponent.testParametersProvider,
                appComponent.secureTokenProvider
            )
        )
        // Kept local because only logoutProvider consumes it. It gathers the token repositories,
        // profiling session storage and the IV, key, encrypt and decrypt providers;
        // LogoutRepositoryFactory runs only on the first get().
        val logoutRepositoryProvider = DoubleCheck.provider(
            LogoutRepositoryFactory(
                module,
                appComponent.contextProvider,
                appComponent.userAuthInfoRepositoryProvider,
                appComponent.secureTokenProvider,
                paymentAuthTokenRepositoryProvider,
                appComponent.profilingSessionIdStorageProvider,
                paymentParametersFactory,
                appComponent.ivStorageProvider,
                appComponent.encryptProvider,
                appComponent.keyStorageProvider,
                appComponent.decryptProvider,
                appComponent.paymentInteractorProvider
            )
        )
        // A single memoized LogoutController, shared by SubcomponentDependencies and
        // ContractComponent.
        logoutProvider = DoubleCheck.provider(
            LogoutProviderFactory(module, logoutRepositoryProvider)
        )
        // The CheckoutModel provider, built by PaymentMethodModule from paymentsModule. It is
        // shared by the subcomponent dependencies and the contract component.
        modelProvider = DoubleCheck.provider(
            PaymentMethodModule(
                paymentsModule,
                appComponent.contextProvider,
                paymentParametersFactory,
                appComponent.testParametersProvider
            )
        )
        // A memoized interactor with two consumers: the unbind repository given to subcomponents
        // and the unbind card router. Both therefore act on one interactor.
        unbindCardProvider = DoubleCheck.provider(
            UnbindCardInteractorFactory(
                unbindModule, appComponent.testParametersProvider, paymentsApiFactory
            )
        )
        // Not wrapped in DoubleCheck, unlike its unbindCardProvider input. It is passed only to
        // SubcomponentDependencies.
        val unbindRepository = UnbindRepositoryModule(
            paymentModule,
            unbindCardProvider,
            appComponent.paymentInteractorProvider
        )
        // Also unwrapped; it pairs paymentModule with the app config provider for the
        // subcomponents.
        val configUseCase = ConfigUseCaseFactory(
            paymentModule,
            appComponent.configProvider
        )
        // Bundles thirteen providers for PaymentSubcomponentFactory. Each one must already be
        // assigned above, so any new dependency belongs above this line.
        val subcomponentDependencies = SubcomponentDependencies(
            appComponent.contextProvider,
            paymentOptionListInteractorFactory,
            paymentParametersFactory,
            appComponent.metricsProvider,
            metricsReporterProvider,
            analyticsReporterProvider,
            logoutProvider,
            modelProvider,
            unbindRepository,
            appComponent.paymentOptionListViewModelProvider,
            configUseCase,
            appComponent.testParametersProvider,
            appComponent.configProvider
        )
        // The subcomponent factory is created once, eagerly, and every get() on
        // subcomponentFactoryProvider returns that same object.
        subcomponentFactoryProvider = InstanceFactory.create(PaymentSubcomponentFactory(subcomponentDependencies))
        // Depends on paymentsApiFactory and the shared payment auth token repository, so both must
        // be assigned first.
        val tokenizeRepositoryProvider = DoubleCheck.provider(
            ContractRouterModule(
                module,
                appComponent.testParametersProvider,
                paymentParametersFactory,
                appComponent.yooProfilerProvider,
                paymentsApiFactory,
                paymentAuthTokenRepositoryProvider,
                appComponent.profilingSessionIdStorageProvider
            )
        )
        // Joins the contract router repository with the current user and payment auth token
        // repositories. Tokenize therefore reads the same user and token state as the logout and
        // contract flows.
        tokenizeProvider = DoubleCheck.provider(
            TokenizeFactory(
                tokenizeRepositoryModule,
                appComponent.paymentInteractorProvider,
                tokenizeRepositoryProvider,
                currentUserRepositoryProvider,
                paymentAuthTokenRepositoryProvider
            )
        )
        // Combines app metrics with both shared reporters. Its only consumer is TokenizeComponent.
        metricsHelperProvider = DoubleCheck.provider(
            PaymentMetricsFactory(
                reportModule,
                appComponent.metricsProvider,
                metricsReporterProvider,
                analyticsReporterProvider
            )
        )
        // Kept local because only TokenizeComponent needs UiParameters.
        val uiParametersFactory = InstanceFactory.create(uiParameters)
        // The component object is built eagerly here, while the repositories behind its
        // DoubleCheck providers wait for their first get(). getViewModelFactory registers it under
        // TOKENIZE.
        tokenizeComponent = TokenizeComponent(
            tokenizeRepositoryModule,
            tokenizeProvider,
            appComponent.metricsProvider,
            metricsHelperProvider,
            paymentParametersFactory,
            uiParametersFactory,
            appComponent.secureTokenProvider,
            metricsReporterProvider,
            analyticsReporterProvider
        )
        // Uses the app HTTP client holder. Only ContractUserAuthFactory reads it.
        val userAuthHttpProvider = DoubleCheck.provider(
            UserAuthHttpFactory(
                userAuthModule, appComponent.contextProvider, appComponent.httpClientHolderProvider
            )
        )
        // Combines the current user repository, userAuthHttpProvider and the secure token
        // provider. Only ContractComponent reads it.
        val contractUserAuthProvider = DoubleCheck.provider(
            ContractUserAuthFactory(
                module,
                appComponent.paymentInteractorProvider,
                currentUserRepositoryProvider,
                userAuthHttpProvider,
                appComponent.secureTokenProvider,
                appComponent.paymentProcessorProvider
            )
        )
        // Registered under CONTRACT. It takes logoutProvider and modelProvider, so it shares
        // logout and checkout model state with the subcomponents.
        contractComponent = ContractComponent(
            module,
            appComponent.contextProvider,
            contractUserAuthProvider,
            paymentParametersFactory,
            appComponent.testParametersProvider,
            logoutProvider,
            appComponent.metricsProvider,
            metricsReporterProvider,
            modelProvider,
            appComponent.paymentInteractorProvider,
            appComponent.secureTokenProvider,
            analyticsReporterProvider,
            appComponent.paymentOptionListViewModelProvider,
            appComponent.configProvider
        )
        // Depends on paymentParametersFactory and the HTTP client holder. It is read only through
        // moneyAuthInteractorProvider.
        val moneyAuthRepositoryProvider = DoubleCheck.provider(
            MoneyAuthRepositoryFactory(
                userAuthModule,
                appComponent.contextProvider,
                paymentParametersFactory,
                appComponent.httpClientHolderProvider
            )
        )
        // Both this interactor and its repository are memoized, so MoneyAuthComponent gets one
        // interactor over one repository.
        val moneyAuthInteractorProvider = DoubleCheck.provider(
            MoneyAuthInteractorFactory(userAuthModule, moneyAuthRepositoryProvider)
        )
        // Gets the same paymentOptionListInteractorFactory instance that SubcomponentDependencies
        // holds.
        moneyAuthComponent = MoneyAuthComponent(
            userAuthModule,
            appComponent.metricsProvider,
            paymentParametersFactory,
            appComponent.profilingSessionIdStorageProvider,
            appComponent.userAuthInfoRepositoryProvider,
            appComponent.secureTokenProvider,
            paymentOptionListInteractorFactory,
            moneyAuthInteractorProvider,
            appComponent.paymentInteractorProvider
        )
        // The payment auth data source uses the auth HTTP client, not the API client behind
        // paymentsApiFactory.
        val paymentAuthDataSourceProvider = DoubleCheck.provider(
            PaymentAuthDataSourceFactory(
                paymentAuthModule,
                appComponent.httpClientHolderProvider,
                appComponent.httpClientProvider,
                appComponent.apiFailureMapperProvider
            )
        )
        // A memoized repository over the data source above plus the profiler and profiling session
        // storage. The use case and session providers below share it.
        paymentAuthRepoProvider = DoubleCheck.provider(
            PaymentAuthRepositoryFactory(
                paymentAuthModule,
                appComponent.yooProfilerProvider,
                appComponent.profilingSessionIdStorageProvider,
                paymentAuthDataSourceProvider
            )
        )
        // Its only consumer is paymentAuthComponentProvider.
        val paymentAuthUseCaseProvider = DoubleCheck.provider(
            PaymentAuthUseCaseFactory(paymentAuthModule, appComponent.testParametersProvider, paymentAuthRepoProvider)
        )
        // Holds the PaymentAuthViewModelFactory provider built by PaymentAuthViewModelProvider,
        // which PaymentAuthComponent receives below.
        paymentAuthComponentProvider = DoubleCheck.provider(
            PaymentAuthViewModelProvider(paymentAuthModule, paymentAuthUseCaseProvider)
        )
        // The second consumer of paymentAuthRepoProvider, so the session and the use case work
        // against the same repository.
        val paymentAuthSessionProvider = DoubleCheck.provider(
            PaymentAuthSessionFactory(
                paymentAuthModule, appComponent.testParametersProvider, paymentAuthRepoProvider
            )
        )
        // Joins the session with user auth info, the shared payment auth token repository and
        // crypto metrics.
        val paymentAuthModelProvider = DoubleCheck.provider(
            PaymentAuthModelFactory(
                paymentAuthModule,
                paymentAuthSessionProvider,
                appComponent.userAuthInfoRepositoryProvider,
                paymentAuthTokenRepositoryProvider,
                appComponent.cryptoMetricsProvider
            )
        )
        // Registered under PAYMENT_AUTH, together with the model provider above and app metrics.
        paymentAuthComponent = PaymentAuthComponent(
            paymentAuthModule,
            paymentAuthComponentProvider,
            paymentAuthModelProvider,
            appComponent.metricsProvider
        )
        // Reuses unbindCardProvider, so this router and the unbind repository share one
        // interactor.
        val unbindCardRouterProvider = DoubleCheck.provider(
            UnbindCardRouterFactory(unbindModule, unbindCardProvider, appComponent.paymentInteractorProvider)
        )
        // The last assignment in initialize. It is registered under UNBIND_CARD.
        unbindFeature = UnbindCardFeature(
            unbindModule,
            appComponent.metricsProvider,
            unbindCardRouterProvider
        )
    }

    /**
     * Each call builds a new map and a new ViewModelKeyedFactory, but the values are the five
     * component fields, so every returned factory hands out the same components and their memoized
     * dependencies. The put calls require each component to be a Provider<ViewModel>, and the 5
     * passed to newMapBuilder is the expected size for the five entries. Keys are exact strings
     * with mixed spelling, such as MoneyAuth beside upper-case TOKENIZE, so a lookup must use that
     * exact spelling.
     */
    fun getViewModelFactory(): ViewModelProvider.Factory {
        // Creators of the feature view models, registered under their keys
        val creators = MapBuilder.newMapBuilder<String, Provider<ViewModel>>(5)
            .put("TOKENIZE", tokenizeComponent)
            .put("CONTRACT", contractComponent)
            .put("MoneyAuth", moneyAuthComponent)
            .put("PAYMENT_AUTH", paymentAuthComponent)
            .put("UNBIND_CARD", unbindFeature)
            .build()
        // checkNotNullFromProvides throws NullPointerException on null. A constructor call never
        // yields null, so the new factory is returned as is.
        return Preconditions.checkNotNullFromProvides(ViewModelKeyedFactory(creators))
    }
}
