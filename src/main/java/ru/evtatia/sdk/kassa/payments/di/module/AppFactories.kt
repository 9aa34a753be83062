/*
 * Builds each object that CheckoutComponent hands out, one Factory per product. Each get reads its
 * inputs from the providers held by that factory at the moment of the call and constructs the
 * product from them. Whether an input is shared therefore depends on how the provider passed in
 * caches, not on anything here. The two token-carrying clients share the TokenInterceptor class,
 * which asks its providers for the shop's token and the user's token on every request instead of
 * at build time.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import android.content.SharedPreferences
import com.yandex.metrica.IReporter
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter2
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsStore
import ru.evtatia.sdk.kassa.payments.metrics.ReporterMetrics
import ru.evtatia.sdk.kassa.payments.navigation.Navigator
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.PaymentMapper
import ru.evtatia.sdk.kassa.payments.payment.PaymentProcessor
import ru.evtatia.sdk.kassa.payments.payment.PaymentStatusTracker
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel
import ru.evtatia.sdk.kassa.payments.secure.Decrypt
import ru.evtatia.sdk.kassa.payments.secure.Encrypt
import ru.evtatia.sdk.kassa.payments.secure.IvStorage
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage
import ru.evtatia.sdk.yooprofiler.YooProfiler

// The factories of CheckoutComponent, the SDK's root graph: each get() builds its product from
// its providers.

class ReporterFactory(val module: ReporterModule, val context: Provider<Context>) : Factory<IReporter> {
    override fun get() = IReporter(context.get())
}

class ReporterMetricsFactory(val module: MetricsModule, val reporter: Provider<IReporter>) : Factory<ReporterMetrics> {
    override fun get() = ReporterMetrics(reporter.get())
}

class NavigatorFactory(
    val module: ApiModule,
    val context: Provider<Context>,
    val testParameters: Provider<TestParameters>
) : Factory<Navigator> {
    override fun get() = Navigator(context.get(), testParameters.get())
}

class PaymentMapperFactory(val module: ParametersModule) : Factory<PaymentMapper> {
    override fun get() = PaymentMapper()
}

class PaymentProcessorFactory(val module: ParametersModule, val paymentMapper: Provider<PaymentMapper>) :
    Factory<PaymentProcessor> {
    override fun get() = PaymentProcessor(paymentMapper.get())
}

class ErrorFormatterFactory(val module: ApiModule, val context: Provider<Context>) : Factory<ErrorFormatter> {
    override fun get() = ErrorFormatter(context.get())
}

class AnalyticsReporter2Factory(val module: MetricsModule, val reporter: Provider<IReporter>) : Factory<AnalyticsReporter2> {
    override fun get() = AnalyticsReporter2(reporter.get())
}

class MetricsFactory(
    val module: MetricsModule,
    val reporter: Provider<IReporter>,
    val testParameters: Provider<TestParameters>,
    val context: Provider<Context>
) : Factory<Metrics> {
    override fun get() = Metrics(reporter.get(), testParameters.get(), context.get())
}

/** The SDK's preferences file, which holds its encrypted tokens, the cipher IV and the user. */
class PreferencesStorageFactory(
    val module: ProfilerModule,
    val context: Provider<Context>,
    val testParameters: Provider<TestParameters>
) : Factory<SharedPreferences> {
    /**
     * The file name is fixed and MODE_PRIVATE limits the file to this app; every get asks the
     * context for preferences under that same name, so all callers read and write one file.
     */
    override fun get(): SharedPreferences =
        context.get().getSharedPreferences("ru.evtatia.sdk.kassa.payments", Context.MODE_PRIVATE)
}

class CryptoMetricsFactory(val module: MetricsModule, val reporter: Provider<IReporter>) : Factory<CryptoMetrics> {
    override fun get() = CryptoMetrics(reporter.get())
}

class KeyStorageFactory(
    val module: SecureStoreModule,
    val context: Provider<Context>,
    val cryptoMetrics: Provider<CryptoMetrics>
) : Factory<KeyStorage> {
    override fun get() = KeyStorage(context.get(), cryptoMetrics.get())
}

class EncryptFactory(val module: SecureStoreModule, val ivStorage: Provider<IvStorage>, val keyStorage: Provider<KeyStorage>) :
    Factory<Encrypt> {
    override fun get() = Encrypt(ivStorage.get(), keyStorage.get())
}

class DecryptFactory(val module: SecureStoreModule, val ivStorage: Provider<IvStorage>, val keyStorage: Provider<KeyStorage>) :
    Factory<Decrypt> {
    override fun get() = Decrypt(ivStorage.get(), keyStorage.get())
}

class MetricsStoreFactory(
    val module: MetricsModule,
    val testParameters: Provider<TestParameters>,
    val context: Provider<Context>,
    val reporter: Provider<IReporter>
) : Factory<MetricsStore> {
    override fun get() = MetricsStore(testParameters.get(), context.get(), reporter.get())
}

/** The client that the config is loaded with. */
class ConfigHttpClientFactory(
    val module: HttpModule,
    val context: Provider<Context>,
    val testParameters: Provider<TestParameters>
) : Factory<OkHttpClient> {
    /**
     * A plain client with no interceptors, so requests made with it carry neither the shop's token
     * nor the user's.
     */
    override fun get() = OkHttpClient()
}

class ApiFailureMapperFactory(val module: ApiModule) : Factory<ApiFailureMapper> {
    override fun get() = ApiFailureMapper()
}

/** The payments API's host comes from the config. */
class HttpClientHolderFactory(
    val module: ContextModule,
    val testParameters: Provider<TestParameters>,
    val config: Provider<ConfigRepository>
) : Factory<HttpClientHolder> {
    /**
     * Calls get on the config provider and reads the host at that moment; the holder receives that
     * string, so a host the config holds later does not reach a holder that is already built.
     */
    override fun get() = HttpClientHolder(config.get().config.host)
}

/**
 * Authorizes each request of both clients below, reading the tokens anew each time: the shop's token
 * goes in "Authorization", the user's token, while one is held, in "User-Authorization".
 */
class TokenInterceptor(val token: Provider<String?>, val secureTokenProvider: Provider<SecureTokenProvider>) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // newBuilder copies the incoming request, so the headers below go on the copy and the
        // request in the chain is left unchanged.
        val request = chain.request().newBuilder()
        // A null token leaves Authorization off; a token abc is sent as Bearer abc, and header
        // replaces any Authorization value the request already had.
        token.get()?.let { request.header("Authorization", "Bearer $it") }
        // The user token is read from the provider on every request rather than once per client,
        // so whatever value it holds at send time is what goes out; while it is null, no
        // User-Authorization header is added.
        secureTokenProvider.get().token?.let { request.header("User-Authorization", "Bearer $it") }
        // The rebuilt request is passed on down the chain, and its response is returned as is.
        return chain.proceed(request.build())
    }
}

/** The client of the payments API. */
class ApiHttpClientFactory(
    val module: HttpModule,
    val context: Provider<Context>,
    val testParameters: Provider<TestParameters>,
    val token: Provider<String?>,
    val secureTokenProvider: Provider<SecureTokenProvider>
) : Factory<OkHttpClient> {
    /**
     * Each get builds a new client with its own TokenInterceptor; every such interceptor holds the
     * same two providers, so they all add the same headers.
     */
    override fun get() = OkHttpClient.Builder().addInterceptor(TokenInterceptor(token, secureTokenProvider)).build()
}

/** The client of the payment authorization. */
class HttpClientFactory(
    val module: HttpModule,
    val context: Provider<Context>,
    val testParameters: Provider<TestParameters>,
    val token: Provider<String?>,
    val secureTokenProvider: Provider<SecureTokenProvider>
) : Factory<OkHttpClient> {
    /**
     * Built exactly like the client from ApiHttpClientFactory, so payment authorization requests
     * carry the same Authorization and User-Authorization headers.
     */
    override fun get() = OkHttpClient.Builder().addInterceptor(TokenInterceptor(token, secureTokenProvider)).build()
}

class PaymentInteractorFactory(val module: ParametersModule, val paymentMapper: Provider<PaymentMapper>) :
    Factory<PaymentInteractor> {
    override fun get() = PaymentInteractor(paymentMapper.get())
}

/**
 * This and the next three factories take no input besides their module, so each get returns a new
 * object built from no other object of the graph.
 */
class PaymentStatusTrackerFactory(val module: ApiModule) : Factory<PaymentStatusTracker> {
    override fun get() = PaymentStatusTracker()
}

class PaymentOptionListViewModelFactory(val module: ParametersModule) : Factory<PaymentOptionListViewModel> {
    override fun get() = PaymentOptionListViewModel()
}

class ProfilingSessionIdStorageFactory(val module: ApiModule) : Factory<ProfilingSessionIdStorage> {
    override fun get() = ProfilingSessionIdStorage()
}

/**
 * The profiler gets whatever Context the provider returns; nothing here switches it to the
 * application context.
 */
class YooProfilerFactory(val module: ApiModule, val context: Provider<Context>) : Factory<YooProfiler> {
    override fun get() = YooProfiler(context.get())
}
