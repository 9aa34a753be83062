/*
 * Holds the card-unbinding and payment interactors together as two properties, with no behaviour
 * of its own.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList.unbind

import ru.evtatia.sdk.kassa.payments.payment.PaymentInteractor
import ru.evtatia.sdk.kassa.payments.payment.unbindCard.UnbindCardInteractor

class UnbindInteractor(val unbindCardInteractor: UnbindCardInteractor, val paymentInteractor: PaymentInteractor)
