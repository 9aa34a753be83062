/*
 * Assembles the contract view model from the runtime's dependencies and the checkout objects held
 * in its fields. The runtime's showState, showEffect and source go into a ContractInputs bundle
 * along with most of the fields. The metrics reporter, metrics, analytics reporter and payment
 * parameters go straight to the view model. Two schemes are in play: the inputs get one built from
 * two string resources, while schemeKey reaches the view model only through the resolveScheme
 * lambda.
 */
package ru.evtatia.sdk.kassa.payments.contract.di

import android.content.Context
import ru.evtatia.sdk.kassa.payments.R
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.contract.ContractAction
import ru.evtatia.sdk.kassa.payments.contract.ContractEffect
import ru.evtatia.sdk.kassa.payments.contract.ContractInputs
import ru.evtatia.sdk.kassa.payments.contract.ContractInteractor
import ru.evtatia.sdk.kassa.payments.contract.ContractState
import ru.evtatia.sdk.kassa.payments.contract.ContractViewModel
import ru.evtatia.sdk.kassa.payments.extensions.resolveScheme
import ru.evtatia.sdk.kassa.payments.logout.LogoutController
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider
import ru.evtatia.sdk.march.RuntimeViewModelDependencies

/**
 * Every constructor value is kept as a public property. context is held for as long as this object
 * lives, because both the resource lookup and the resolveScheme lambda read it.
 */
class ContractViewModelInit(

    val context: Context,
    val paymentParameters: PaymentParameters,
    val interactor: ContractInteractor,
    val logoutInteractor: LogoutController,
    val paymentOptions: CheckoutModel,
    val paymentInteractor: PaymentInteractor,
    val authInfo: SecureTokenProvider,
    val paymentOptionListViewModel: PaymentOptionListViewModel,
    val config: ConfigRepository,
    val metrics: Metrics,
    val metricsReporter: MetricsReporter,
    val analyticsReporter: AnalyticsReporter,
    val schemeKey: String

) : (RuntimeViewModelDependencies<ContractState, ContractAction, ContractEffect>) -> ContractViewModel {
    /**
     * Each call builds fresh ContractInputs and a new ContractViewModel, and nothing is cached
     * between calls.
     */
    override fun invoke(
        dependencies: RuntimeViewModelDependencies<ContractState, ContractAction, ContractEffect>
    ): ContractViewModel {

        // scheme joins ym_agent_scheme_default_part_1 and ym_agent_scheme_default_part_2 in that
        // order. Both are read from context each time invoke runs, so the value follows the
        // context's current resources.
        val inputs = ContractInputs(
            showState = dependencies.showState,
            showEffect = dependencies.showEffect,
            source = dependencies.source,
            paymentParameters = paymentParameters,
            interactor = interactor,
            logoutInteractor = logoutInteractor,
            paymentOptions = paymentOptions,
            authInfo = authInfo,
            paymentInteractor = paymentInteractor,
            paymentOptionListViewModel = paymentOptionListViewModel,
            config = config,
            scheme = context.getString(R.string.ym_agent_scheme_default_part_1) + context.getString(R.string.ym_agent_scheme_default_part_2)
        )
        // This lambda binds context and schemeKey, so the view model supplies only the payment
        // option and token.
        return ContractViewModel(
            inputs = inputs,
            resolveScheme = { paymentOption, paymentToken -> resolveScheme(paymentOption, context, schemeKey, paymentToken) },
            paymentParameters = paymentParameters,
            metricsReporter = metricsReporter,
            metrics = metrics,
            analyticsReporter = analyticsReporter
        )
    }
}
