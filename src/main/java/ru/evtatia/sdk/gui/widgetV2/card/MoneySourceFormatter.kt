/*
 * Masks a card number as two bullets and a space plus its last four trimmed characters; shorter
 * input is kept whole.
 */
package ru.evtatia.sdk.gui.widgetV2.card

object MoneySourceFormatter {

    private const val DOT_MASK = "\u2022\u2022 "
    private const val FOUR_SYMBOLS = 4

    fun formatCardNumberWithDotMask(cardNumber: String): String {
        return DOT_MASK + getVisibleNumberPart(cardNumber)
    }

    fun getVisibleNumberPart(cardNumber: String): String {
        return cardNumber.trim().takeLast(FOUR_SYMBOLS)
    }
}
