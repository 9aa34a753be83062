/*
 * Keeps the test parameters and the payments API; UnbindRepositoryModule hands it to
 * UnbindInteractor.
 */
package ru.evtatia.sdk.kassa.payments.payment.unbindCard

import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

class UnbindCardInteractor(val testParameters: TestParameters, val api: PaymentsApi)
