/*
 * Holds the parts of payment authorization and the token it yields. The parts nest: the data
 * source carries the API host holder, the HTTP client and the failure mapper, and the repository
 * adds the profiler and the session-id storage. The use case and the session each pair test
 * parameters with a repository. The model adds the user and token repositories, and the view model
 * takes the factory, the model and the metrics.
 */
package ru.evtatia.sdk.kassa.payments.paymentAuth

import androidx.lifecycle.ViewModel
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage
import ru.evtatia.sdk.yooprofiler.YooProfiler

/** The payment authorization token, kept with the user's tokens. */
class PaymentAuthTokenRepository(val secureTokenProvider: SecureTokenProvider) {
    /**
     * Has no backing field: every read and write goes straight to SecureTokenProvider, so objects
     * sharing one provider see the same token, and a null written by LogoutRepositoryImpl clears
     * it here too.
     */
    var paymentAuthToken: String?
        get() = secureTokenProvider.paymentAuthToken
        set(value) {
            secureTokenProvider.paymentAuthToken = value
        }
}

class PaymentAuthDataSource(val httpClientHolder: HttpClientHolder, val httpClient: OkHttpClient, val apiFailureMapper: ApiFailureMapper)

class PaymentAuthRepository(
    val profiler: YooProfiler,
    val profilingSessionIdStorage: ProfilingSessionIdStorage,
    val dataSource: PaymentAuthDataSource
)

class PaymentAuthUseCase(val testParameters: TestParameters, val repository: PaymentAuthRepository)

class PaymentAuthViewModelFactory(val useCase: PaymentAuthUseCase)

class PaymentAuthSession(val testParameters: TestParameters, val repository: PaymentAuthRepository)

class PaymentAuthModel(
    val session: PaymentAuthSession,
    val currentUserRepository: CurrentUserRepository,
    val paymentAuthTokenRepository: PaymentAuthTokenRepository,
    val cryptoMetrics: CryptoMetrics
)

/** The payment authorization screen's view model: the feature is not in this program, only its parts. */
class PaymentAuthViewModel(val viewModelFactory: PaymentAuthViewModelFactory, val model: PaymentAuthModel, val metrics: Metrics) :
    ViewModel()
