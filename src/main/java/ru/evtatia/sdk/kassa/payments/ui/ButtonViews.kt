package ru.evtatia.sdk.kassa.payments.ui

import android.content.Context
import android.util.AttributeSet
import ru.evtatia.sdk.gui.widget.button.FlatButtonView as GuiFlatButtonView
import ru.evtatia.sdk.gui.widget.button.PrimaryButtonView as GuiPrimaryButtonView

/** The pay button of the checkout forms, a gui PrimaryButtonView. */
class PrimaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GuiPrimaryButtonView(context, attrs)

/** A secondary action of the checkout screens, a gui FlatButtonView. */
class FlatButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GuiFlatButtonView(context, attrs)
