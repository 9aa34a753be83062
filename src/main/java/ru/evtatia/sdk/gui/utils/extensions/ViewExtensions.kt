package ru.evtatia.sdk.gui.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/** Shows the view, or removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Shows touches as a ripple of the given colour: over the children of a FrameLayout (such as a
 * card), as the background of other views.
 */
fun View.applyRippleEffect(@ColorInt color: Int) {
    val ripple = RippleDrawable(ColorStateList.valueOf(color), null, ColorDrawable(Color.WHITE))
    if (this is FrameLayout) foreground = ripple else background = ripple
}

/** The colour that the theme gives the attribute, or transparent if the theme has none. */
@ColorInt
fun Context.getThemedColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) {
        return Color.TRANSPARENT
    }
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The same helpers for callers that name them through the class. */
object ViewExtensions {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
}
