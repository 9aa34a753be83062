/*
 * Collects the values one payment screen works with into a single object whose constructor stores
 * each argument as a read-only property, without checking or transforming it. Builder declares
 * create, which takes a SubcomponentModules value and returns an instance. How the other
 * constructor arguments are obtained is left to whatever implements Builder.
 */
package ru.evtatia.sdk.kassa.payments.di

import android.content.Context
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.logout.LogoutController
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.model.CheckoutModel
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListInteractor
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListRouter
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListViewModel
import ru.evtatia.sdk.kassa.payments.paymentOptionList.unbind.UnbindInteractor

/** The objects of one payment screen, taken from the providers that PaymentComponent shares. */
class PaymentSubcomponent(
    val modules: SubcomponentModules,
    val context: Context,
    val interactor: PaymentOptionListInteractor,
    val paymentParameters: PaymentParameters,
    val metrics: Metrics,
    val metricsReporter: MetricsReporter,
    val analyticsReporter: AnalyticsReporter,
    val logoutController: LogoutController,
    val checkoutModel: CheckoutModel,
    val unbindInteractor: UnbindInteractor,
    val viewModel: PaymentOptionListViewModel,
    val router: PaymentOptionListRouter,
    val testParameters: TestParameters,
    val config: ConfigRepository
) {
    interface Builder {
        fun create(subcomponentModules: SubcomponentModules): PaymentSubcomponent
    }

    /**
     * Declares no members, so an instance passed to create or kept in modules carries nothing
     * beyond its identity.
     */
    class SubcomponentModules
}
