/*
 * Declares the holders that the tokenize screen is built from. A repository gathers test and
 * payment parameters, the profiler, the payments API, the payment-auth token repository and the
 * profiling session storage. A view-model factory bundles that repository with the payment
 * interactor and the user and token repositories. The view model receives that factory together
 * with metrics, parameters, the encrypted token provider and the reporters. None of these classes
 * declares a method; each only keeps what it is given as public properties.
 */
package ru.evtatia.sdk.kassa.payments.tokenize

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsHelper
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.paymentAuth.PaymentAuthTokenRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage
import ru.evtatia.sdk.yooprofiler.YooProfiler

/**
 * Only stores its six constructor values; TokenizeFactory receives it through a Provider and
 * passes it into TokenizeViewModelFactory.
 */
class TokenizeRepository(
    val testParameters: TestParameters,
    val paymentParameters: PaymentParameters,
    val profiler: YooProfiler,
    val api: PaymentsApi,
    val paymentAuthTokenRepository: PaymentAuthTokenRepository,
    val profilingSessionIdStorage: ProfilingSessionIdStorage
)

/**
 * Creates nothing itself: it is a plain holder that TokenizeFactory.get builds and that
 * TokenizeComponent passes, through its provider, into TokenizeViewModel.
 */
class TokenizeViewModelFactory(
    val paymentInteractor: PaymentInteractor,
    val tokenizeRepository: TokenizeRepository,
    val currentUserRepository: CurrentUserRepository,
    val paymentAuthTokenRepository: PaymentAuthTokenRepository
)

/** The tokenize screen's view model: the tokenize feature is not in this program, only its parts. */
class TokenizeViewModel(
    val viewModelFactory: TokenizeViewModelFactory,
    val metrics: Metrics,
    val metricsHelper: MetricsHelper,
    val paymentParameters: PaymentParameters,
    val uiParameters: UiParameters,
    val secureTokenProvider: SecureTokenProvider,
    val metricsReporter: MetricsReporter,
    val analyticsReporter: AnalyticsReporter
) : ViewModel()
