/*
 * Shows an error panel whose title, message and icon are each set through their own setter, which
 * writes into a view of the inflated binding.
 */
package ru.evtatia.sdk.kassa.payments.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.evtatia.sdk.kassa.payments.databinding.ViewErrorBinding

/**
 * Shows an error: an icon over a title and a text (layout ym_view_error).
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated while the object is constructed, so the setters work right after construction.
     */
    private val binding = ViewErrorBinding.inflate(LayoutInflater.from(context), this)

    fun setErrorTitle(title: String) {
        binding.title.text = title
    }

    fun setErrorText(text: String) {
        binding.message.text = text
    }

    fun setIcon(icon: Drawable) {
        binding.icon.setImageDrawable(icon)
    }
}
