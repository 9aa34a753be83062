/*
 * Provides a progress bar that defaults to the platform's standard spinner style and is made
 * indeterminate when constructed.
 */
package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The SDK's progress indicator: the platform's indeterminate spinner. */
class YmProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        // Runs after the super constructor, so it overrides what the XML attributes set.
        isIndeterminate = true
    }
}
