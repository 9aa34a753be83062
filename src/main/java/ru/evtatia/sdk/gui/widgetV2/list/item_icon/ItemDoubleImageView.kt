/*
 * Builds a list row with a title, an optional subtitle and an icon on each side, inflated from a
 * layout and then filled from styled attributes. Construction runs in a fixed order: inflate the
 * layout, create both icon views through overridable factories and add them to their containers,
 * then read attributes and push them through the public properties. Image and badge properties
 * forward to the icon views, and text properties forward to the looked-up text views.
 */
package ru.evtatia.sdk.gui.widgetV2.list.item_icon

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.TextViewExtensions
import ru.evtatia.sdk.gui.utils.extensions.TypedArrayExtensions
import ru.evtatia.sdk.gui.utils.extensions.ViewExtensions
import ru.evtatia.sdk.gui.utils.properties.TextAppearanceProperty
import ru.evtatia.sdk.gui.widget.text.TextBodyView
import ru.evtatia.sdk.gui.widget.text.TextCaption1View
import ru.evtatia.sdk.gui.widgetV2.image.AbstractIconImageView
import ru.evtatia.sdk.gui.widgetV2.image.IconImageRoundView
import ru.evtatia.sdk.gui.widgetV2.image.SmallIconImageView
import ru.evtatia.sdk.gui.widgetV2.list.item_modifier.HasLeftImageWithBadge
import ru.evtatia.sdk.gui.widgetV2.list.item_modifier.HasRightImageWithBadge
import ru.evtatia.sdk.gui.widgetV2.list.item_modifier.HasSubTitle
import ru.evtatia.sdk.gui.widgetV2.list.item_modifier.HasTitle

open class ItemDoubleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ym_ListItemIcon_Style
) : ConstraintLayout(context, attrs, defStyleAttr),
    HasTitle, HasSubTitle, HasLeftImageWithBadge, HasRightImageWithBadge {

    /**
     * Badge setters store the value in a backing field, so their getters return what was last set
     * rather than reading it from the icon view.
     */
    override var leftNotifyBadge: Drawable? = null
        set(value) {
            field = value
            leftImageView.setNotifyBadge(value)
        }

    /**
     * The getter reads from the icon view, and the setter shows the right container only when the
     * drawable is non-null.
     */
    override var rightImage: Drawable?
        get() = rightImageView.image
        set(value) {
            ViewExtensions.setVisible(rightIconContainer, value != null)
            rightImageView.setImage(value)
        }

    override var badge: Drawable? = null
        set(value) {
            field = value
            leftImageView.setBadge(value)
        }

    override var rightBadge: Drawable? = null
        set(value) {
            field = value
            rightImageView.setBadge(value)
        }

    override var rightNotifyBadge: Drawable? = null
        set(value) {
            field = value
            rightImageView.setNotifyBadge(value)
        }

    override var rightIconTint: ColorStateList? = null
        set(value) {
            field = value
            rightImageView.setImageTintColor(rightIconTint)
        }

    override var titleAppearance by TextAppearanceProperty {
        titleView
    }

    override var subtitleAppearance by TextAppearanceProperty {
        subTitleView
    }

    override var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    /**
     * Zero or negative means no limit: for example, 0 sets maxLines to Int.MAX_VALUE while this
     * property still returns 0. The initializer writes only the backing field, so the view gets
     * its limit when obtainAttrs assigns this.
     */
    var titleMaxLines: Int = 2
        set(value) {
            titleView.maxLines = (if (value > 0) value else Int.MAX_VALUE)
            field = value
        }

    override var subTitle: CharSequence?
        get() = subTitleView.text
        set(value) {
            TextViewExtensions.setTextAndVisibility(subTitleView, value)
        }

    /**
     * These lazy lookups resolve on first use, after inflate has added the layout. They and the
     * properties above must stay declared before the init block, because initializers run in
     * source order.
     */
    private val titleView: TextBodyView by lazy { findViewById(R.id.title) }

    private val subTitleView: TextCaption1View by lazy { findViewById(R.id.sub_title) }
    protected val leftIconContainer: FrameLayout by lazy { findViewById(R.id.left_image_container) }
    protected val rightIconContainer: FrameLayout by lazy { findViewById(R.id.right_image_container) }
    /**
     * Both are set in onViewInflated; any property that touches them before that throws, because
     * they are lateinit.
     */
    private lateinit var leftImageView: AbstractIconImageView
    private lateinit var rightImageView: AbstractIconImageView


    /**
     * Called from onViewInflated during construction, so an override runs before the subclass's
     * own properties are initialized.
     */
    open fun createLeftImageView(): AbstractIconImageView {
        return IconImageRoundView(context)
    }

    open fun createRightImageView(): AbstractIconImageView {
        return SmallIconImageView(context)
    }

    /**
     * Order matters here: the icon views must exist before init pushes attribute values through
     * setters that use them.
     */
    init {
        inflate()
        onViewInflated()
        init(attrs, defStyleAttr)
    }

    protected open fun inflate() {
        View.inflate(context, R.layout.ym_gui_item_double_image, this)
    }

    protected open fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        minHeight = resources.getDimensionPixelSize(R.dimen.item_min_height_normal)
        // defStyleAttr supplies theme defaults, and no fallback style resource is given. The array
        // is recycled right after reading and must not be used afterwards.
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ListItem, defStyleAttr, 0)
        obtainAttrs(arr)
        arr.recycle()
    }

    protected open fun obtainAttrs(arr: TypedArray) {
        // A missing appearance attribute yields -1, and a missing max-lines attribute yields 2.
        titleAppearance = arr.getResourceId(R.styleable.ym_ListItem_ym_TitleTextAppearance, -1)
        subtitleAppearance = arr.getResourceId(R.styleable.ym_ListItem_ym_SubtitleTextAppearance, -1)
        titleMaxLines = arr.getInt(R.styleable.ym_ListItem_ym_title_maxLines, 2)

        // Assigning leftImage and rightImage also toggles their containers, so an icon not
        // declared in XML leaves its container not shown.
        title = arr.getText(R.styleable.ym_ListItem_ym_title)
        subTitle = arr.getText(R.styleable.ym_ListItem_ym_subtitle)
        leftImage = TypedArrayExtensions.getStyleableDrawable(arr, context, R.styleable.ym_ListItem_ym_leftIcon)
        badge = TypedArrayExtensions.getStyleableDrawable(arr, context, R.styleable.ym_ListItem_ym_badge)
        leftNotifyBadge = TypedArrayExtensions.getStyleableDrawable(arr, context, R.styleable.ym_ListItem_ym_notifyBadge)
        rightImage = TypedArrayExtensions.getStyleableDrawable(arr, context, R.styleable.ym_ListItem_ym_rightIcon)
        rightIconTint = arr.getColorStateList(R.styleable.ym_ListItem_ym_rightIconTintColor)
        rightBadge = TypedArrayExtensions.getStyleableDrawable(arr, context, R.styleable.ym_ListItem_ym_right_badge)
        rightNotifyBadge = TypedArrayExtensions.getStyleableDrawable(arr, context, R.styleable.ym_ListItem_ym_notifyRightBadge)
        // This goes through the setEnabled override, so a disabled item dims its text at once.
        isEnabled = arr.getBoolean(R.styleable.ym_ListItem_ym_item_enabled, true)
    }

    protected open fun onViewInflated() {
        leftImageView = createLeftImageView()
        leftIconContainer.addView(leftImageView)
        rightImageView = createRightImageView()
        // Carries the tint set so far onto the new view; during construction it is still the null
        // default.
        rightImageView.setImageTintColor(rightIconTint)
        rightIconContainer.addView(rightImageView)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the two text views are dimmed, to 30 percent opacity; the icons keep full alpha.
        val alpha = if (enabled) 1.0f else 0.3f
        titleView.alpha = alpha
        subTitleView.alpha = alpha
    }

    fun setLeftIconClickListener(listener: () -> Unit) {
        // Each call replaces any listener set earlier on that icon view.
        leftImageView.setOnClickListener { listener() }
    }

    fun setRightIconClickListener(listener: () -> Unit) {
        rightImageView.setOnClickListener { listener() }
    }

    /**
     * Declared last but used by obtainAttrs. It mirrors rightImage: it reads the view's image and
     * shows its container only for a non-null drawable.
     */
    override var leftImage: Drawable?
        get() = leftImageView.image
        set(value) {
            ViewExtensions.setVisible(leftIconContainer, value != null)
            leftImageView.setImage(value)
        }
}
