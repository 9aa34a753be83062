package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.util.AttributeSet
import ru.evtatia.sdk.gui.widget.BaseCardView

/** The card that holds a bank card's details in the payment forms. */
class BankCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCardView(context, attrs)
