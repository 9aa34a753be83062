/*
 * One-off screen actions: open a bank deeplink, go back, or close.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList

internal sealed class BankListEffect {
    data class OpenBank(val deeplink: String) : BankListEffect()
    object BackEffect : BankListEffect()
    object CloseEffect : BankListEffect()
}
