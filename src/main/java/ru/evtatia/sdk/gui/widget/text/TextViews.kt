package ru.evtatia.sdk.gui.widget.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ru.evtatia.sdk.gui.gui.R

/*
 * The SDK's text views: platform TextViews whose default style is the text appearance their name
 * gives. A textAppearance or text attribute in a layout still wins over it.
 */

open class TextBodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.Text_Body)

class TextCaption1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.Text_Caption1)

class TextCaption2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.Text_Caption2)

class TextTitle1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.Text_Title1)

class TextTitle2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs, 0, R.style.Text_Title2)
