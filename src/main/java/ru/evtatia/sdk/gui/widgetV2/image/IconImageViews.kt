package ru.evtatia.sdk.gui.widgetV2.image

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider

/** A 40dp icon. */
class IconImageView(context: Context) : AbstractIconImageView(context, 40)

/** A 40dp icon whose image is clipped to a circle; the badges stay whole. */
class IconImageRoundView(context: Context) : AbstractIconImageView(context, 40) {
    init {
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        imageView.clipToOutline = true
    }
}

/** A 24dp icon, as at the end of a list item. */
class SmallIconImageView(context: Context) : AbstractIconImageView(context, 24)

/** A 40dp vector icon drawn faded. */
class IconVectorFadeView(context: Context) : AbstractIconImageView(context, 40) {
    init {
        imageView.alpha = 0.5f
    }
}

/** The inverse of IconVectorFadeView: the icon at full strength on a faded circle. */
class IconVectorFadeInverseView(context: Context) : AbstractIconImageView(context, 40) {
    init {
        imageView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0x33000000)
        }
    }
}
