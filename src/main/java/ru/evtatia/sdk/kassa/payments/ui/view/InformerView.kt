package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.evtatia.sdk.kassa.payments.databinding.InformerViewBinding

/**
 * A notice: an alert icon beside a message and an action text (layout ym_informer_view).
 */
class InformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        InformerViewBinding.inflate(LayoutInflater.from(context), this)
    }
}
