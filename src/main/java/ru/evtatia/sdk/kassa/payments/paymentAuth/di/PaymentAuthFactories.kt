/*
 * Builds the payment authorization feature for injection. Each factory keeps the feature module
 * and its Providers, and every get() reads those providers and makes a new object from them. The
 * results feed one another: the data source goes into the repository, and the repository into both
 * the use case and the session. The use case goes into the view-model factory, the session into
 * the model, and the factory and model into the view model that PaymentAuthComponent returns.
 * Nothing is cached here, so whether two products share a part depends on the provider passed in.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth.di

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthDataSource
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthModel
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthSession
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthUseCase
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthViewModel
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthViewModelFactory
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage
import ru.evtatia.sdk.yooprofiler.YooProfiler

/**
 * Has no members; the factories only keep a reference to it.
 */
class PaymentAuthFeatureModule

class PaymentAuthTokenRepositoryFactory(
    val module: PaymentAuthFeatureModule,
    val testParameters: Provider<TestParameters>,
    val secureTokenProvider: Provider<SecureTokenProvider>
) : Factory<PaymentAuthTokenRepository> {
    /**
     * Only the SecureTokenProvider is read, and the repository keeps it, so the token lives
     * wherever that provider stores it.
     */
    override fun get() = PaymentAuthTokenRepository(secureTokenProvider.get())
}

class PaymentAuthDataSourceFactory(
    val module: PaymentAuthFeatureModule,
    val httpClientHolder: Provider<HttpClientHolder>,
    val okHttpClient: Provider<OkHttpClient>,
    val apiFailureMapper: Provider<ApiFailureMapper>
) : Factory<PaymentAuthDataSource> {
    override fun get() = PaymentAuthDataSource(httpClientHolder.get(), okHttpClient.get(), apiFailureMapper.get())
}

class PaymentAuthRepositoryFactory(
    val module: PaymentAuthFeatureModule,
    val profiler: Provider<YooProfiler>,
    val profilingSessionIdStorage: Provider<ProfilingSessionIdStorage>,
    val dataSource: Provider<PaymentAuthDataSource>
) : Factory<PaymentAuthRepository> {
    /**
     * The profiler and the session-id storage are read before the data source, matching the
     * repository's constructor.
     */
    override fun get() = PaymentAuthRepository(profiler.get(), profilingSessionIdStorage.get(), dataSource.get())
}

class PaymentAuthUseCaseFactory(
    val module: PaymentAuthFeatureModule,
    val testParameters: Provider<TestParameters>,
    val repository: Provider<PaymentAuthRepository>
) : Factory<PaymentAuthUseCase> {
    override fun get() = PaymentAuthUseCase(testParameters.get(), repository.get())
}

class PaymentAuthViewModelProvider(val module: PaymentAuthFeatureModule, val useCase: Provider<PaymentAuthUseCase>) :
    Factory<PaymentAuthViewModelFactory> {
    override fun get() = PaymentAuthViewModelFactory(useCase.get())
}

class PaymentAuthSessionFactory(
    val module: PaymentAuthFeatureModule,
    val testParameters: Provider<TestParameters>,
    val repository: Provider<PaymentAuthRepository>
) : Factory<PaymentAuthSession> {
    /**
     * Built from the same two parts as the use case; the two share one repository only if the
     * repository provider returns the same instance.
     */
    override fun get() = PaymentAuthSession(testParameters.get(), repository.get())
}

class PaymentAuthModelFactory(
    val module: PaymentAuthFeatureModule,
    val session: Provider<PaymentAuthSession>,
    val currentUserRepository: Provider<CurrentUserRepository>,
    val paymentAuthTokenRepository: Provider<PaymentAuthTokenRepository>,
    val cryptoMetrics: Provider<CryptoMetrics>
) : Factory<PaymentAuthModel> {
    override fun get() = PaymentAuthModel(session.get(), currentUserRepository.get(), paymentAuthTokenRepository.get(), cryptoMetrics.get())
}

class PaymentAuthComponent(
    val module: PaymentAuthFeatureModule,
    val viewModelFactory: Provider<PaymentAuthViewModelFactory>,
    val model: Provider<PaymentAuthModel>,
    val metrics: Provider<Metrics>
) : Provider<ViewModel> {
    /**
     * Returns the view model typed as ViewModel; every call makes a new one from freshly read
     * providers.
     */
    override fun get(): ViewModel = PaymentAuthViewModel(viewModelFactory.get(), model.get(), metrics.get())
}
