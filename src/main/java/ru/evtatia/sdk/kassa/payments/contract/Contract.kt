/*
 * Types for the contract screen, which runs on a state/action/effect runtime. ContractState holds
 * the state types, and Initial is its only concrete state. ContractAction holds the actions, and
 * Loaded is its only one. ContractEffect has no subclasses. ContractInteractor.load gives the
 * action that carries the current user's name. ContractInputs bundles the runtime's channels with
 * the payment's collaborators, and ContractViewModel holds those inputs along with the reporters.
 */
package ru.evtatia.sdk.kassa.payments.contract

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.logout.LogoutController
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.PaymentProcessor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import okhttp3.OkHttpClient

sealed class ContractState {
    /**
     * Loading states are grouped under their own sealed class, so a `when` over ContractState must
     * handle Initial through it.
     */
    sealed class ContractLoadingState : ContractState() {
        data object Initial : ContractLoadingState()
    }
}

sealed class ContractAction {
    /** The contract is loaded for the user named [userName] (null: nobody is signed in). */
    data class Loaded(val userName: String?) : ContractAction()
}

sealed class ContractEffect

/** Loads the payment contract: who is paying. */
class ContractInteractor(
    val paymentInteractor: PaymentInteractor,
    val currentUserRepository: CurrentUserRepository,
    val userAuthHttpClient: OkHttpClient,
    val secureTokenProvider: SecureTokenProvider,
    val paymentProcessor: PaymentProcessor
) {
    /**
     * The user name is read at each call, so a sign-in or sign-out between loads shows up in the
     * next Loaded action.
     */
    suspend fun load(): ContractAction = ContractAction.Loaded(currentUserRepository.userName)
}

/** What the contract screen works with: its runtime's channels and the payment's parts. */
class ContractInputs(
    val showState: suspend (ContractState) -> ContractAction,
    val showEffect: suspend (ContractEffect) -> ContractAction,
    val source: suspend () -> ContractAction,
    val paymentParameters: PaymentParameters,
    val interactor: ContractInteractor,
    val logoutInteractor: LogoutController,
    val paymentOptions: CheckoutModel,
    val authInfo: SecureTokenProvider,
    val paymentInteractor: PaymentInteractor,
    val paymentOptionListViewModel: PaymentOptionListViewModel,
    val config: ConfigRepository,
    val scheme: String
)

/**
 * paymentParameters reaches this view model twice: once directly and once inside inputs.
 */
class ContractViewModel(
    val inputs: ContractInputs,
    val resolveScheme: (PaymentOptionDetails, String?) -> String?,
    val paymentParameters: PaymentParameters,
    val metricsReporter: MetricsReporter,
    val metrics: Metrics,
    val analyticsReporter: AnalyticsReporter
) : ViewModel()
