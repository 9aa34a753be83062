package ru.evtatia.sdk.gui.widgetV2.list.item_action

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.getThemedColor
import ru.evtatia.sdk.gui.widget.text.TextBodyView

/**
 * A list item that runs an action: a one-line title in the theme's accent colour, full width.
 * It has layout params from construction on, so a caller may update them before a parent sets its
 * own.
 */
class ItemVectorPrimaryActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextBodyView(context, attrs) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.ym_spaceM)
        setPadding(padding, 0, padding, 0)
        maxLines = 1
        setTextColor(context.getThemedColor(android.R.attr.colorAccent))
    }

    fun setTitle(title: CharSequence?) {
        text = title
    }
}
