/*
 * Defines a frame layout that, when constructed, fills itself with the switch-with-description
 * layout through its view binding.
 */
package ru.evtatia.sdk.kassa.payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.evtatia.sdk.kassa.payments.databinding.SwitchWithDescriptionBinding

/**
 * A switch over a line that describes it (layout ym_switch_with_description_view).
 */
class SwitchWithDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The two-argument inflate attaches the layout's views straight into this frame.
        SwitchWithDescriptionBinding.inflate(LayoutInflater.from(context), this)
    }
}
