/*
 * Models the states of an SBP bank-list screen as a sealed hierarchy, so a `when` over a state can
 * cover every case. The content, progress and payment-status-error states carry their bank lists,
 * so moving between them keeps the lists at hand.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankInfo

internal sealed class BankListState2 {
    object Idle : BankListState2() {
        /**
         * Objects get no generated `toString`, so this returns just the simple class name, "Idle".
         */
        override fun toString(): String = javaClass.simpleName
    }
    data class Error(val throwable: Throwable) : BankListState2()
    /**
     * Holds the state that was current before the failure, so it can be restored.
     */
    data class ActivityNotFoundError(val throwable: Throwable, val previousListState: BankListState2) : BankListState2()
    data class ShortBankListContent(
        val shortBankList: List<BankInfo>,
        val fullBankList: List<BankInfo>
    ) : BankListState2()
    data class FullBankListContent(
        val bankList: List<BankInfo>,
        val showBackNavigation: Boolean,
        val searchText: String,
        val searchedBanks: List<BankInfo>
    ) : BankListState2() {
        /**
         * Starts a full list with empty search text and no search results.
         */
        constructor(bankList: List<BankInfo>, showBackNavigation: Boolean) : this(
            bankList = bankList,
            showBackNavigation = showBackNavigation,
            searchText = "",
            searchedBanks = emptyList()
        )
    }
    data class ShortBankListStatusProgress(
        val shortBankList: List<BankInfo>,
        val fullBankList: List<BankInfo>
    ) : BankListState2()
    data class FullBankListStatusProgress(
        val fullBankList: List<BankInfo>,
        val showBackNavigation: Boolean
    ) : BankListState2()
    /**
     * Keeps both short and full lists next to the error.
     */
    data class PaymentShortBankListStatusError(
        val throwable: Throwable,
        val shortBankList: List<BankInfo>,
        val fullBankList: List<BankInfo>
    ) : BankListState2()
    data class PaymentFullBankListStatusError(
        val throwable: Throwable,
        val bankList: List<BankInfo>,
        val showBackNavigation: Boolean
    ) : BankListState2()
}
