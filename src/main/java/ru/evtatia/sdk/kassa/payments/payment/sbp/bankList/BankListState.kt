/*
 * States of the bank list screen, covering loading, results, search and selection input,
 * navigation requests and failures.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

import android.content.ActivityNotFoundException
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankInfo

internal sealed class BankListState {

    object LoadingState : BankListState()

    object EmptyState : BankListState()

    /**
     * Holds both lists; showBackNavigation defaults to false when not passed.
     */
    data class LoadFullBankListSuccess(
        val fullBankList: List<BankInfo>,
        val shortBankList: List<BankInfo>,
        val showBackNavigation: Boolean = false
    ) : BankListState()

    /**
     * Holds the same two lists as the full-list state, but its constructor takes the short list
     * first.
     */
    data class LoadShortBankListSuccess(val shortBankList: List<BankInfo>, val fullBankList: List<BankInfo>) :
        BankListState()

    data class LoadBankListFailed(val throwable: Throwable) : BankListState()

    data class Search(val searchText: String) : BankListState()
    data class SelectBank(val deeplink: String) : BankListState()

    object ClickBackState : BankListState()
    object ClickCloseState : BankListState()

    object BackState : BankListState()
    object CloseState : BankListState()

    /**
     * Carries the exception raised when no activity can handle an intent, kept apart from generic
     * errors.
     */
    data class ActivityNotFound(val throwable: ActivityNotFoundException) : BankListState()
    data class PaymentStatusError(val throwable: Throwable) : BankListState()

    object RetryState : BankListState()
}
