package ru.evtatia.sdk.gui.utils.extensions

import android.widget.TextView

object TextViewExtensions {

    /** Sets the text, and shows the view only while the text is not empty. */
    @JvmStatic
    fun setTextAndVisibility(view: TextView, text: CharSequence?) {
        view.text = text
        view.setVisible(!text.isNullOrEmpty())
    }
}
