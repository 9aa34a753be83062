package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model

/**
 * A bank of the SBP bank list, as the bank-list states hold it.
 */
internal class BankInfo
