package ru.evtatia.sdk.kassa.payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.evtatia.sdk.kassa.payments.databinding.DialogTopBarBinding

/**
 * The top bar of the SDK's dialogs: a back button, the payment's title and the logo (layout
 * ym_dialog_top_bar).
 */
class DialogTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        DialogTopBarBinding.inflate(LayoutInflater.from(context), this)
    }
}
