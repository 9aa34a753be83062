package ru.evtatia.sdk.kassa.payments.unbind

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.metrics.Metrics
import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInteractor

class UnbindCardRouter(val unbindCardInteractor: UnbindCardInteractor, val paymentInteractor: PaymentInteractor)

/** The card unbinding screen's view model: the feature is not in this program, only its parts. */
class UnbindCardViewModel(val metrics: Metrics, val router: UnbindCardRouter) : ViewModel()
