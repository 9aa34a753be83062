/*
 * Wires the SDK's object graph by hand. The constructor keeps the context, common module and test
 * parameters in final fields and then calls initialize. initialize assigns every provider field in
 * an order where each factory receives providers that are already set. Callers read the public
 * provider fields and call get(); that runs the factory, which calls get() on the providers it
 * holds, so building one object can build a chain of others. The context, test parameters and
 * token fields return the instances handed to the constructor, the preferences factory calls
 * getSharedPreferences on each get, and every other field caches its first result.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import android.content.Context;

import com.yandex.metrica.IReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigModuleParams;
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository;
import ru.evtatia.sdk.kassa.payments.config.ConfigRepositoryFactory;
import ru.evtatia.sdk.kassa.payments.di.module.AnalyticsReporter2Factory;
import ru.evtatia.sdk.kassa.payments.di.module.ApiFailureMapperFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ApiHttpClientFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ApiModule;
import ru.evtatia.sdk.kassa.payments.di.module.CommonModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfigHttpClientFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ContextModule;
import ru.evtatia.sdk.kassa.payments.di.module.CryptoMetricsFactory;
import ru.evtatia.sdk.kassa.payments.di.module.CurrentUserRepositoryFactory;
import ru.evtatia.sdk.kassa.payments.di.module.DecryptFactory;
import ru.evtatia.sdk.kassa.payments.di.module.EncryptFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ErrorFormatterFactory;
import ru.evtatia.sdk.kassa.payments.di.module.HttpClientFactory;
import ru.evtatia.sdk.kassa.payments.di.module.HttpClientHolderFactory;
import ru.evtatia.sdk.kassa.payments.di.module.HttpModule;
import ru.evtatia.sdk.kassa.payments.di.module.IvStorageFactory;
import ru.evtatia.sdk.kassa.payments.di.module.KeyStorageFactory;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsFactory;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsModule;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsStoreFactory;
import ru.evtatia.sdk.kassa.payments.di.module.NavigatorFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ParametersModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentInteractorFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentMapperFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentOptionListViewModelFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentProcessorFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentStatusTrackerFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PreferencesStorageFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ProfilerModule;
import ru.evtatia.sdk.kassa.payments.di.module.ProfilingSessionIdStorageFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterMetricsFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureStoreModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureTokenModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecureTokenProviderFactory;
import ru.evtatia.sdk.kassa.payments.di.module.TokenModule;
import ru.evtatia.sdk.kassa.payments.di.module.YooProfilerFactory;
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter;
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder;
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter2;
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics;
import ru.evtatia.sdk.kassa.payments.metrics.Metrics;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsStore;
import ru.evtatia.sdk.kassa.payments.metrics.ReporterMetrics;
import ru.evtatia.sdk.kassa.payments.navigation.Navigator;
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository;
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor;
import ru.evtatia.sdk.kassa.payments.payment.PaymentMapper;
import ru.evtatia.sdk.kassa.payments.payment.PaymentProcessor;
import ru.evtatia.sdk.kassa.payments.payment.PaymentStatusTracker;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel;
import ru.evtatia.sdk.kassa.payments.secure.Decrypt;
import ru.evtatia.sdk.kassa.payments.secure.Encrypt;
import ru.evtatia.sdk.kassa.payments.secure.IvStorage;
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage;
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider;
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage;
import ru.evtatia.sdk.yooprofiler.YooProfiler;

/**
 * Root dependency graph of the SDK. Providers are created once in initialize, and most are
 * DoubleCheck-wrapped so each object is built once on first use and then reused.
 */
public final class CheckoutComponent {
    /**
     * A raw Factory holding the token given to the constructor, which may be null; the two
     * token-carrying clients receive it as their Provider of the shop's token.
     */
    public Factory setTokenProvider;
    /**
     * Client for the payments API, built on the first get and then reused by every reader.
     */
    public Provider<OkHttpClient> apiHttpClientProvider;
    public Provider<PaymentInteractor> paymentInteractorProvider;
    public Provider<PaymentStatusTracker> paymentStatusTrackerProvider;
    public Provider<PaymentOptionListViewModel> paymentOptionListViewModelProvider;
    public Provider<ProfilingSessionIdStorage> profilingSessionIdStorageProvider;
    public Provider<YooProfiler> yooProfilerProvider;
    public Provider<OkHttpClient> httpClientProvider;
    /**
     * Every factory that needs a Context gets it through this provider rather than from
     * appContext.
     */
    public Factory<Context> contextProvider;
    public Provider<IReporter> reporterProvider;
    public Provider<ReporterMetrics> reporterMetricsProvider;
    /**
     * Returns the same TestParameters object that is stored in the testParameters field.
     */
    public Factory<TestParameters> testParametersProvider;
    public Provider<Navigator> navigatorProvider;
    public Provider<PaymentMapper> paymentMapperProvider;
    public Provider<PaymentProcessor> paymentProcessorProvider;
    public Provider<ErrorFormatter> errorFormatterProvider;
    public Provider<AnalyticsReporter2> analyticsReporterProvider;
    public Provider<Metrics> metricsProvider;
    public PreferencesStorageFactory preferencesStorageFactory;
    public Provider<IvStorage> ivStorageProvider;
    public Provider<CryptoMetrics> cryptoMetricsProvider;
    public Provider<KeyStorage> keyStorageProvider;
    public Provider<Encrypt> encryptProvider;
    public Provider<Decrypt> decryptProvider;
    public Provider<SecureTokenProvider> secureTokenProvider;
    /**
     * On its first get this resolves to either MockCurrentUserRepository or
     * CurrentUserRepositoryImpl, depending on the test parameters' mock configuration, and
     * DoubleCheck then keeps that choice for every later reader.
     */
    public Provider<CurrentUserRepository> userAuthInfoRepositoryProvider;
    public Provider<MetricsStore> metricsStoreProvider;
    public Provider<OkHttpClient> configHttpClientProvider;
    public Provider<ApiFailureMapper> apiFailureMapperProvider;
    /**
     * httpClientHolderProvider reads config.host from the ConfigRepository built here, so the
     * first get on the holder also builds this repository if nothing has built it yet.
     */
    public Provider<ConfigRepository> configProvider;
    /**
     * Holds the payments API host as read from the config at the moment the holder was first
     * built.
     */
    public Provider<HttpClientHolder> httpClientHolderProvider;
    /**
     * The same object that contextProvider returns.
     */
    public final Context appContext;
    public final CommonModule commonModule;
    public final TestParameters testParameters;

    /**
     * appContext, commonModule and testParameters are stored before initialize. The rest of the
     * state is the providers that initialize creates.
     */
    public CheckoutComponent(CommonModule commonModule, ProfilerModule profilerModule, ParametersModule parametersModule, MetricsModule metricsModule, HttpModule httpModule, ContextModule contextModule, ApiModule apiModule, ConfigModuleParams configModuleParams, SecureStoreModule secureStoreModule, SecureTokenModule secureTokenModule, ReporterModule reporterModule, TokenModule tokenModule, Context context, TestParameters testParameters, String token) {
        this.appContext = context;
        this.commonModule = commonModule;
        this.testParameters = testParameters;
        // initialize is the constructor's last step, so every provider field is set before the
        // component can be used and nothing else has to be called first.
        initialize(profilerModule, parametersModule, metricsModule, httpModule, contextModule, apiModule, configModuleParams, secureStoreModule, secureTokenModule, reporterModule, tokenModule, context, testParameters, token);
    }

    /**
     * Statement order matters. A factory captures the provider field's value at the moment it is
     * constructed, so every field passed as an argument must be assigned on an earlier line or the
     * factory holds null.
     */
    public final void initialize(ProfilerModule profilerModule, ParametersModule parametersModule, MetricsModule metricsModule, HttpModule httpModule, ContextModule contextModule, ApiModule apiModule, ConfigModuleParams configModuleParams, SecureStoreModule secureStoreModule, SecureTokenModule secureTokenModule, ReporterModule reporterModule, TokenModule tokenModule, Context context, TestParameters testParameters, String token) {
        // InstanceFactory.create rejects null, so context must be non-null. The same applies to
        // testParameters below.
        this.contextProvider = InstanceFactory.create(context);
        // This one cached reporter is passed to the reporter metrics, analytics, metrics, crypto
        // metrics and metrics store factories, so all five share a single IReporter.
        this.reporterProvider = DoubleCheck.provider(new ReporterFactory(reporterModule, this.contextProvider));
        this.reporterMetricsProvider = DoubleCheck.provider(new ReporterMetricsFactory(metricsModule, this.reporterProvider));
        // testParametersProvider is set before navigatorProvider because the navigator, metrics,
        // storage and HTTP factories below all read it.
        this.testParametersProvider = InstanceFactory.create(testParameters);
        // Navigator reads only the context and the test parameters, both plain InstanceFactory
        // values set above, so it waits on no cached provider.
        this.navigatorProvider = DoubleCheck.provider(new NavigatorFactory(apiModule, this.contextProvider, this.testParametersProvider));
        this.paymentMapperProvider = DoubleCheck.provider(new PaymentMapperFactory(parametersModule));
        this.paymentProcessorProvider = DoubleCheck.provider(new PaymentProcessorFactory(parametersModule, this.paymentMapperProvider));
        this.errorFormatterProvider = DoubleCheck.provider(new ErrorFormatterFactory(apiModule, this.contextProvider));
        this.analyticsReporterProvider = DoubleCheck.provider(new AnalyticsReporter2Factory(metricsModule, this.reporterProvider));
        this.metricsProvider = DoubleCheck.provider(new MetricsFactory(metricsModule, this.reporterProvider, this.testParametersProvider, this.contextProvider));
        // This factory is not wrapped in DoubleCheck, so nothing is cached here. Every get made by
        // ivStorage, secureToken and currentUser goes straight to the factory.
        this.preferencesStorageFactory = new PreferencesStorageFactory(profilerModule, this.contextProvider, this.testParametersProvider);
        // The preferences factory does not cache, but this DoubleCheck makes IvStorage a single
        // instance, and the encrypt and decrypt factories below both receive this provider.
        this.ivStorageProvider = DoubleCheck.provider(new IvStorageFactory(secureStoreModule, this.preferencesStorageFactory));
        this.cryptoMetricsProvider = DoubleCheck.provider(new CryptoMetricsFactory(metricsModule, this.reporterProvider));
        // KeyStorage takes the crypto metrics, so cryptoMetricsProvider has to be assigned on the
        // line before.
        this.keyStorageProvider = DoubleCheck.provider(new KeyStorageFactory(secureStoreModule, this.contextProvider, this.cryptoMetricsProvider));
        this.encryptProvider = DoubleCheck.provider(new EncryptFactory(secureStoreModule, this.ivStorageProvider, this.keyStorageProvider));
        // Receives the same two cached providers as encryptProvider, so Encrypt and Decrypt work
        // on one IvStorage and one KeyStorage.
        this.decryptProvider = DoubleCheck.provider(new DecryptFactory(secureStoreModule, this.ivStorageProvider, this.keyStorageProvider));
        // SecureTokenProvider gets the uncached preferences factory together with the cached
        // Encrypt and Decrypt. The user repository and both HTTP clients receive this provider, so
        // all three see one SecureTokenProvider instance.
        this.secureTokenProvider = DoubleCheck.provider(new SecureTokenProviderFactory(secureTokenModule, this.preferencesStorageFactory, this.encryptProvider, this.decryptProvider));
        // userAuthInfoRepositoryProvider needs secureTokenProvider, which in turn needs
        // encryptProvider and decryptProvider, which need ivStorageProvider and
        // keyStorageProvider. The lines above follow that chain in order.
        this.userAuthInfoRepositoryProvider = DoubleCheck.provider(new CurrentUserRepositoryFactory(tokenModule, this.secureTokenProvider, this.preferencesStorageFactory, this.testParametersProvider));
        this.metricsStoreProvider = DoubleCheck.provider(new MetricsStoreFactory(metricsModule, this.testParametersProvider, this.contextProvider, this.reporterProvider));
        // This client has no token interceptor, unlike apiHttpClientProvider and
        // httpClientProvider, so config requests are sent without either authorization header.
        this.configHttpClientProvider = DoubleCheck.provider(new ConfigHttpClientFactory(httpModule, this.contextProvider, this.testParametersProvider));
        this.apiFailureMapperProvider = DoubleCheck.provider(new ApiFailureMapperFactory(apiModule));
        // configProvider needs metricsStore, configHttpClient and apiFailureMapper, all assigned
        // on the three lines just above.
        this.configProvider = DoubleCheck.provider(new ConfigRepositoryFactory(configModuleParams, this.contextProvider, this.metricsStoreProvider, this.testParametersProvider, this.configHttpClientProvider, this.apiFailureMapperProvider));
        // httpClientHolderProvider depends on configProvider, so it must stay after it.
        this.httpClientHolderProvider = DoubleCheck.provider(new HttpClientHolderFactory(contextModule, this.testParametersProvider, this.configProvider));
        // createNullable lets token be null, unlike create. The client factories below receive the
        // null value as-is.
        this.setTokenProvider = InstanceFactory.createNullable(token);
        // setTokenProvider must be assigned before this line and before httpClientProvider. Both
        // clients read it along with secureTokenProvider.
        this.apiHttpClientProvider = DoubleCheck.provider(new ApiHttpClientFactory(httpModule, this.contextProvider, this.testParametersProvider, this.setTokenProvider, this.secureTokenProvider));
        // Uses the same paymentMapperProvider as paymentProcessorProvider, so once either has been
        // built the processor and the interactor share one PaymentMapper.
        this.paymentInteractorProvider = DoubleCheck.provider(new PaymentInteractorFactory(parametersModule, this.paymentMapperProvider));
        // This and the next two factories take only a module, and yooProfilerProvider adds just
        // the context, so none of these four depends on any provider assigned above except
        // contextProvider.
        this.paymentStatusTrackerProvider = DoubleCheck.provider(new PaymentStatusTrackerFactory(apiModule));
        this.paymentOptionListViewModelProvider = DoubleCheck.provider(new PaymentOptionListViewModelFactory(parametersModule));
        this.profilingSessionIdStorageProvider = DoubleCheck.provider(new ProfilingSessionIdStorageFactory(apiModule));
        this.yooProfilerProvider = DoubleCheck.provider(new YooProfilerFactory(apiModule, this.contextProvider));
        // This uses the same inputs as apiHttpClientProvider but its own DoubleCheck, so each of
        // the two providers caches its own result.
        this.httpClientProvider = DoubleCheck.provider(new HttpClientFactory(httpModule, this.contextProvider, this.testParametersProvider, this.setTokenProvider, this.secureTokenProvider));
    }
}
