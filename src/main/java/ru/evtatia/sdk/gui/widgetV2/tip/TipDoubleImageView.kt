/*
 * Fills the two icon containers of the tip with image views made by overridable factory methods,
 * and exposes their drawables as leftIcon and rightIcon. The views are created and attached in
 * onViewInflated, which runs during the base constructor before attributes are read. Because of
 * that, obtainAttrs and setEnabled can already use them.
 */
package ru.evtatia.sdk.gui.widgetV2.tip

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.setVisible
import ru.evtatia.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.evtatia.sdk.gui.widgetV2.image.IconImageView

open class TipDoubleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipImageView_Style
) : AbstractTipDoubleImageView(context, attrs, defStyleAttr) {

    // <editor-fold desc="Fields and constants">

    private lateinit var leftImageView: AbstractIconImageView
    /**
     * Both fields are lateinit with no initializer, so the assignment made from the base
     * constructor is not overwritten when this class's own initializers run.
     */
    private lateinit var rightImageView: AbstractIconImageView

    var leftIcon: Drawable?
        get() = leftImageView.image
        set(icon) {
            // A null drawable hides the whole container, so when ym_tip_left_icon is unset and
            // getDrawable returns null, no empty left slot is shown.
            leftIconContainer.setVisible(icon != null)
            leftImageView.image = icon
        }

    var rightIcon: Drawable?
        get() = rightImageView.image
        set(icon) {
            rightIconContainer.setVisible(icon != null)
            rightImageView.image = icon
        }

    // </editor-fold>

    // <editor-fold desc="performance">

    protected open fun createLeftImageView(): AbstractIconImageView = IconImageView(context)

    protected open fun createRightImageView(): AbstractIconImageView = IconImageView(context)

    override fun obtainAttrs(a: TypedArray) {
        leftIcon = a.getDrawable(R.styleable.ym_TipView_ym_tip_left_icon)
        rightIcon = a.getDrawable(R.styleable.ym_TipView_ym_tip_right_icon)
        super.obtainAttrs(a)
    }

    override fun onViewInflated() {
        super.onViewInflated()
        leftImageView = createLeftImageView()
        rightImageView = createRightImageView()
        leftIconContainer.addView(leftImageView)
        rightIconContainer.addView(rightImageView)
    }

    // </editor-fold>

    // <editor-fold desc="open performance">

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        leftImageView.isEnabled = enabled
        rightImageView.isEnabled = enabled
    }

    // </editor-fold>

}
