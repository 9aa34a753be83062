package ru.evtatia.sdk.gui.utils.properties

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import kotlin.reflect.KProperty

/**
 * A text appearance property backed by a text view: setting a style resource applies it to the
 * view; a value of zero or less (an unset attribute) leaves the view's appearance as it is. The
 * view is fetched on each set, so it may be looked up lazily.
 */
class TextAppearanceProperty(private val view: () -> TextView) {

    private var appearance = 0

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int = appearance

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        appearance = value
        if (value > 0) {
            TextViewCompat.setTextAppearance(view(), value)
        }
    }
}
