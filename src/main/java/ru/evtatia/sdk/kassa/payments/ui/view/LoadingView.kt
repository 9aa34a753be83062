package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.evtatia.sdk.kassa.payments.databinding.ViewLoadingBinding

/**
 * Shows that something loads: a spinning progress bar over a line of text (layout ym_view_loading).
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        ViewLoadingBinding.inflate(LayoutInflater.from(context), this)
    }
}
