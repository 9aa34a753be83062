/*
 * Holds the bank-list parts: the interactor keeps a Context and the payments API, and the factory
 * delegate keeps Providers for the metrics and the interactor.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import android.content.Context
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.metrics.Metrics

class BankListInteractor(val context: Context, val api: PaymentsApi)

/** What the SBP bank list screens are made from. */
class BankListFactoryDelegate(val metrics: Provider<Metrics>, val interactor: Provider<BankListInteractor>)

class BankListFactoryImpl(val delegate: BankListFactoryDelegate)
