package ru.evtatia.sdk.gui.widgetV2.tip

import android.content.Context
import android.util.AttributeSet

import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.evtatia.sdk.gui.widgetV2.image.IconVectorFadeInverseView
import ru.evtatia.sdk.gui.widgetV2.image.IconVectorFadeView

/**
 * Shows the same tip with fade-style vector icons: the left slot gets an IconVectorFadeInverseView
 * and the right slot an IconVectorFadeView. The default style comes from
 * ym_TipMarketingView_Style.
 */
class TipMarketingDoubleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_TipMarketingView_Style
) : TipDoubleImageView(context, attrs, defStyleAttr) {

    // <editor-fold desc="performance">

    override fun createLeftImageView(): AbstractIconImageView = IconVectorFadeInverseView(context)

    override fun createRightImageView(): AbstractIconImageView = IconVectorFadeView(context)

    // </editor-fold>
}
