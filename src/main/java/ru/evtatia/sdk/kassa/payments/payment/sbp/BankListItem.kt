package ru.evtatia.sdk.kassa.payments.payment.sbp

/**
 * A row of the SBP bank list, bound by the BankListViewHolder of its kind.
 */
sealed class BankListItem

/** A bank; a click opens its app through the deeplink. */
data class BankItem(val title: CharSequence, val deeplink: String) : BankListItem()

/** The row that leads from the short bank list to the full one. */
data class SelectAnotherBankItem(val title: CharSequence) : BankListItem()
