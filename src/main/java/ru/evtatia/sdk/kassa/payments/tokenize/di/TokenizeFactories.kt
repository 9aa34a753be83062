/*
 * Wires the tokenize screen in two stages through javax.inject providers. TokenizeFactory resolves
 * four providers into a TokenizeViewModelFactory. TokenizeComponent then takes a provider of that
 * factory plus seven others and builds a TokenizeViewModel from them. Each get call resolves every
 * provider again and constructs a new object, so whether two calls share anything depends only on
 * what the providers return.
 */
package ru.evtatia.sdk.kassa.payments.tokenize.di

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsHelper
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeRepository
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeViewModel
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeViewModelFactory

/**
 * Empty class with no members; both classes below take an instance of it as their first argument.
 */
class TokenizeRepositoryModule

class TokenizeFactory(
    val module: TokenizeRepositoryModule,
    val paymentInteractor: Provider<PaymentInteractor>,
    val tokenizeRepository: Provider<TokenizeRepository>,
    val currentUserRepository: Provider<CurrentUserRepository>,
    val paymentAuthTokenRepository: Provider<PaymentAuthTokenRepository>
) : Factory<TokenizeViewModelFactory> {
    /**
     * Builds a new holder on each call from whatever the four providers return at that moment.
     */
    override fun get() = TokenizeViewModelFactory(
        paymentInteractor.get(), tokenizeRepository.get(), currentUserRepository.get(), paymentAuthTokenRepository.get()
    )
}

class TokenizeComponent(
    val module: TokenizeRepositoryModule,
    val viewModelFactory: Provider<TokenizeViewModelFactory>,
    val metrics: Provider<Metrics>,
    val metricsHelper: Provider<MetricsHelper>,
    val paymentParameters: Provider<PaymentParameters>,
    val uiParameters: Provider<UiParameters>,
    val secureTokenProvider: Provider<SecureTokenProvider>,
    val metricsReporter: Provider<MetricsReporter>,
    val analyticsReporter: Provider<AnalyticsReporter>
) : Provider<ViewModel> {
    /**
     * Reads the eight providers in the order of TokenizeViewModel's constructor parameters. It
     * returns the object typed as the ViewModel base class, so a caller that needs
     * TokenizeViewModel must cast.
     */
    override fun get(): ViewModel = TokenizeViewModel(
        viewModelFactory.get(), metrics.get(), metricsHelper.get(), paymentParameters.get(), uiParameters.get(),
        secureTokenProvider.get(), metricsReporter.get(), analyticsReporter.get()
    )
}
