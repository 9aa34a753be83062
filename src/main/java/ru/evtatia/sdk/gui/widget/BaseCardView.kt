package ru.evtatia.sdk.gui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * The card that the SDK's card widgets build on: an androidx CardView, whose own style gives the
 * corners and elevation when defStyleAttr is not set in the theme.
 */
open class BaseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.cardview.R.attr.cardViewStyle
) : CardView(context, attrs, defStyleAttr)
