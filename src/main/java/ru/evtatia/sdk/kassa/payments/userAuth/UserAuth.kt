/*
 * Declares the pieces of the wallet sign-in screen. A repository holds the context, the payment
 * parameters and the HTTP client holder, and an interactor wraps that repository. The view model
 * receives the interactor together with metrics, parameters, the profiling session storage, the
 * user and token sources and two other interactors. None of these classes declares behaviour; they
 * are holders that the factories in the di package build.
 */
package ru.evtatia.sdk.kassa.payments.userAuth

import android.content.Context
import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListInteractor
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.kassa.payments.tmx.ProfilingSessionIdStorage

/** What a sign-in redirect resolved to. */
class AuthResolution

class MoneyAuthRepository(val context: Context, val paymentParameters: PaymentParameters, val httpClientHolder: HttpClientHolder)

class MoneyAuthInteractor(val repository: MoneyAuthRepository)

/** The wallet sign-in screen's view model: the feature is not in this program, only its parts. */
class MoneyAuthViewModel(
    val metrics: Metrics,
    val paymentParameters: PaymentParameters,
    val profilingSessionIdStorage: ProfilingSessionIdStorage,
    val currentUserRepository: CurrentUserRepository,
    val secureTokenProvider: SecureTokenProvider,
    val paymentOptionListInteractor: PaymentOptionListInteractor,
    val interactor: MoneyAuthInteractor,
    val paymentInteractor: PaymentInteractor
) : ViewModel()
