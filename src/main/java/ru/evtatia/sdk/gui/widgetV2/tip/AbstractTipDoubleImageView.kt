/*
 * Builds a card-style tip view with a message and two icon containers, left and right, from the
 * ym_tip_double_icon layout. Construction runs in a fixed order: inflate() adds the layout,
 * onViewInflated() lets subclasses fill the containers, and init() reads the ym_TipView and
 * TextInputView attributes. Those attributes set the background, text appearance, message, enabled
 * state and line limit. Subclasses extend the hooks and obtainAttrs, and setEnabled passes the
 * state down to child views.
 */
package ru.evtatia.sdk.gui.widgetV2.tip

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.applyRippleEffect
import ru.evtatia.sdk.gui.utils.extensions.getThemedColor
import ru.evtatia.sdk.gui.widget.BaseCardView
import ru.evtatia.sdk.gui.widget.text.TextBodyView

abstract class AbstractTipDoubleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    // <editor-fold desc="Fields and constants">
    @ColorInt
    var background: Int = context.getThemedColor(R.attr.colorCardTint)
        set(value) {
            // The ripple here always comes from color_ripple; only obtainAttrs can apply a custom
            // ripple color.
            field = value
            setBackgroundColor(value, ContextCompat.getColor(context, R.color.color_ripple))
        }

    // Only applies the text appearance; the stored value keeps its initial style
    @StyleRes
    var messageAppearance: Int = R.style.Text_Body_Medium
        set(value) {
            // A zero id, which obtainAttrs passes when the attribute is absent, leaves the current
            // text appearance in place.
            if (value != 0) {
                TextViewCompat.setTextAppearance(messageView, value)
            }
        }

    /**
     * Resolved once on first use and then cached, so it must not be read before inflate() has
     * added the layout.
     */
    private val messageView: TextBodyView by lazy {
        findViewById(R.id.message)
    }

    protected val leftIconContainer: FrameLayout by lazy {
        findViewById(R.id.left_icon_container)
    }

    protected val rightIconContainer: FrameLayout by lazy {
        findViewById(R.id.right_icon_container)
    }

    var message: CharSequence?
        get() = messageView.text
        set(message) {
            messageView.setText(message)
        }


    // </editor-fold>

    init {
        // Order matters: onViewInflated needs the containers that inflate creates, and init writes
        // to views that must already exist.
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    // <editor-fold desc="performance">

    private fun setBackgroundColor(@ColorInt bg: Int, @ColorInt ripple: Int) {
        setCardBackgroundColor(bg)
        applyRippleEffect(ripple)
    }

    protected open fun inflate() {
        View.inflate(getContext(), R.layout.ym_tip_double_icon, this)
    }

    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_TipView, defStyleAttr, 0)
            .also {
                obtainAttrs(it)
                it.recycle()
            }

        context.theme.obtainStyledAttributes(attrs, R.styleable.TextInputView, defStyleAttr, 0)
            .also {
                // Without android:maxLines the limit is Int.MAX_VALUE, so the message may wrap to
                // any number of lines.
                messageView.maxLines =
                    it.getInt(R.styleable.TextInputView_android_maxLines, Int.MAX_VALUE)
                it.recycle()
            }
    }

    protected open fun obtainAttrs(a: TypedArray) {
        // Custom colors go straight to setBackgroundColor, so the background property keeps its
        // theme default.
        setBackgroundColor(
            a.getColor(R.styleable.ym_TipView_ym_tip_background_color, context.getThemedColor(R.attr.colorCardTint)),
            a.getColor(R.styleable.ym_TipView_ym_tip_background_ripple_color, ContextCompat.getColor(context, R.color.color_ripple))
        )
        messageAppearance =
            a.getResourceId(R.styleable.ym_TipView_ym_tip_message_text_appearance, 0)
        message = a.getString(R.styleable.ym_TipView_ym_tip_message)
        // Assigning isEnabled goes through the setEnabled override, so subclasses also receive the
        // value from XML.
        isEnabled = a.getBoolean(R.styleable.ym_TipView_ym_tip_enabled, true)
    }

    protected open fun onViewInflated() = Unit

    // </editor-fold>

    // <editor-fold desc="open performance">

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        messageView.isEnabled = enabled
    }

    /**
     * The listener sits on the container, not on the icon inside it, and a new call replaces the
     * previous one.
     */
    fun setLeftIconClickListener(listener: () -> Unit) {
        leftIconContainer.setOnClickListener { listener.invoke() }
    }

    fun setRightIconClickListener(listener: () -> Unit) {
        rightIconContainer.setOnClickListener { listener.invoke() }
    }

    // </editor-fold>

}
