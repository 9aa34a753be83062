/*
 * A FrameLayout for one payment option row. It inflates PaymentOptionItemBinding into itself and
 * exposes the inflated item's image, texts, divider and options button, plus the delete button, as
 * properties for callers to fill in and wire up.
 */
package ru.evtatia.sdk.kassa.payments.paymentOptionList

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ru.evtatia.sdk.kassa.payments.databinding.PaymentOptionItemBinding

internal class PaymentOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: PaymentOptionItemBinding

    init {
        binding = PaymentOptionItemBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The init block must stay above these properties, because Kotlin runs initializers in
     * declaration order and each of these properties reads binding.
     */
    val image: ImageView = binding.item.image
    val primaryText: TextView = binding.item.primaryText
    val secondaryText: TextView = binding.item.secondaryText
    val contentContainer: View
        get() = binding.item.root
    val divider: View = binding.item.divider.root
    /**
     * Both swipeMenuContainer and delete return the same deleteButton view.
     */
    val swipeMenuContainer: View
        get() = binding.deleteButton
    val delete: ImageView = binding.deleteButton
    val options: ImageView = binding.item.options
}
