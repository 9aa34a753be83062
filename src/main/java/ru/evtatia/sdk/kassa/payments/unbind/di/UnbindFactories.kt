/*
 * Wires the card-unbinding screen in three steps. UnbindCardInteractorFactory builds the
 * interactor from the test parameters and the payments API. UnbindCardRouterFactory pairs that
 * interactor with the payment interactor. UnbindCardFeature builds the view model from metrics and
 * the router. Each get resolves its providers again and returns a new object.
 */
package ru.evtatia.sdk.kassa.payments.unbind.di

import androidx.lifecycle.ViewModel
import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInteractor
import ru.evtatia.sdk.kassa.payments.unbind.UnbindCardRouter
import ru.evtatia.sdk.kassa.payments.unbind.UnbindCardViewModel

class UnbindModule

class UnbindCardInteractorFactory(
    val module: UnbindModule,
    val testParameters: Provider<TestParameters>,
    val paymentsApi: Provider<PaymentsApi>
) : Factory<UnbindCardInteractor> {
    override fun get() = UnbindCardInteractor(testParameters.get(), paymentsApi.get())
}

class UnbindCardRouterFactory(
    val module: UnbindModule,
    val unbindCardInteractor: Provider<UnbindCardInteractor>,
    val paymentInteractor: Provider<PaymentInteractor>
) : Factory<UnbindCardRouter> {
    override fun get() = UnbindCardRouter(unbindCardInteractor.get(), paymentInteractor.get())
}

class UnbindCardFeature(val module: UnbindModule, val metrics: Provider<Metrics>, val router: Provider<UnbindCardRouter>) :
    Provider<ViewModel> {
    /**
     * Returns the object typed as the base ViewModel, so this class can serve wherever a generic
     * view-model provider is expected.
     */
    override fun get(): ViewModel = UnbindCardViewModel(metrics.get(), router.get())
}
