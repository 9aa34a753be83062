/*
 * Supplies the wallet sign-in graph through javax.inject providers: the current user repository, a
 * metrics reporter, an HTTP client, the money auth repository and interactor, and finally the view
 * model that takes them. The one choice made here is in UserAuthRepositoryFactory. It returns a
 * mock user repository when the test parameters' mock configuration says payment auth has passed.
 * Otherwise it returns a real repository backed by the encrypted token provider and that
 * provider's shared preferences. Every get builds a new object.
 */
package ru.evtatia.sdk.kassa.payments.userAuth.di

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.di.module.MockCurrentUserRepository
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepositoryImpl
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListInteractor
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage
import ru.evtatia.sdk.kassa.payments.userAuth.MoneyAuthInteractor
import ru.evtatia.sdk.kassa.payments.userAuth.MoneyAuthRepository
import ru.evtatia.sdk.kassa.payments.userAuth.MoneyAuthViewModel
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthModule

/** As CurrentUserRepositoryFactory: the mock user only when a mock configuration says so. */
class UserAuthRepositoryFactory(
    val module: UserAuthModule,
    val testParameters: Provider<TestParameters>,
    val secureTokenProvider: Provider<SecureTokenProvider>
) : Factory<CurrentUserRepository> {
    /**
     * For example, a mock configuration with paymentAuthPassed true gives
     * MockCurrentUserRepository, while a null configuration or a false flag fails the comparison
     * with true and gives CurrentUserRepositoryImpl.
     */
    override fun get(): CurrentUserRepository {
        // Resolved before the check, so the token provider is built even when the mock branch is
        // taken.
        val storage = secureTokenProvider.get()
        return if (testParameters.get().mockConfiguration?.paymentAuthPassed == true) MockCurrentUserRepository()
        else CurrentUserRepositoryImpl(storage, storage.storage)
    }
}

class UserAuthTypeParamProviderFactory(
    val module: UserAuthModule,
    val userAuthInfoRepository: Provider<CurrentUserRepository>,
    val currentUserRepository: Provider<CurrentUserRepository>
) : Factory<MetricsReporter> {
    /**
     * Both arguments come from providers of the same type, CurrentUserRepository, so the compiler
     * cannot catch a swap in their order.
     */
    override fun get() = MetricsReporter(userAuthInfoRepository.get(), currentUserRepository.get())
}

/** The client of the user's sign-in. */
class UserAuthHttpFactory(
    val module: UserAuthModule,
    val context: Provider<Context>,
    val httpClientHolder: Provider<HttpClientHolder>
) : Factory<OkHttpClient> {
    /**
     * Each call returns a new OkHttpClient with default settings.
     */
    override fun get() = OkHttpClient()
}

class MoneyAuthRepositoryFactory(
    val module: UserAuthModule,
    val context: Provider<Context>,
    val paymentParameters: Provider<PaymentParameters>,
    val httpClientHolder: Provider<HttpClientHolder>
) : Factory<MoneyAuthRepository> {
    override fun get() = MoneyAuthRepository(context.get(), paymentParameters.get(), httpClientHolder.get())
}

class MoneyAuthInteractorFactory(val module: UserAuthModule, val repository: Provider<MoneyAuthRepository>) :
    Factory<MoneyAuthInteractor> {
    override fun get() = MoneyAuthInteractor(repository.get())
}

class MoneyAuthComponent(
    val module: UserAuthModule,
    val metrics: Provider<Metrics>,
    val paymentParameters: Provider<PaymentParameters>,
    val profilingSessionIdStorage: Provider<ProfilingSessionIdStorage>,
    val currentUserRepository: Provider<CurrentUserRepository>,
    val secureTokenProvider: Provider<SecureTokenProvider>,
    val paymentOptionListInteractor: Provider<PaymentOptionListInteractor>,
    val interactor: Provider<MoneyAuthInteractor>,
    val paymentInteractor: Provider<PaymentInteractor>
) : Provider<ViewModel> {
    /**
     * Reads the providers in the order of the view model's constructor parameters; the result is
     * typed as the ViewModel base class.
     */
    override fun get(): ViewModel = MoneyAuthViewModel(
        metrics.get(), paymentParameters.get(), profilingSessionIdStorage.get(), currentUserRepository.get(),
        secureTokenProvider.get(), paymentOptionListInteractor.get(), interactor.get(), paymentInteractor.get()
    )
}
