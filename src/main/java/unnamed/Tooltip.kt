/*
 * Builds and shows a popup made of a text card plus a small arrow view, placed on one side of an
 * anchor view and pointing at it. TooltipBuilder gathers sizes, colours, side and arrow position.
 * Its build() creates the card and the rotated arrow and hands itself to the Tooltip constructor,
 * which lays both into a LinearLayout inside a PopupWindow and measures them. show() first waits
 * for the anchor's layout if one is needed. It then sets the arrow's margins, either from the
 * fixed position fraction or, for NEGATIVE_INFINITY, from screen locations once the content is
 * attached. Finally it calls showAsDropDown with offsets from the companion helpers and may dim
 * the window behind.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.opera.app.sports.R

import kotlin.math.abs
import kotlin.math.max

/**
 * Tooltip that displays a short message next to an anchor view, with an arrow pointing at it.
 *
 * ### Build a tooltip
 *
 * ```
 * val builder = Tooltip.TooltipBuilder(context)
 * builder.withText(android.R.string.ok)
 * builder.withGravity(Gravity.END)
 * val tooltip = builder.build()
 * ```
 *
 * ### Display/Hide a tooltip
 *
 * ```
 * val button: View = ...
 *
 * tooltip.show(button, 0, 0)
 * tooltip.dismiss()
 * ```
 */
class Tooltip(builder: TooltipBuilder) {

    /** Told when the tooltip goes away (a tap, [dismiss], or the window closing). */
    fun interface Listener {
        fun onDismiss()
    }

    /**
     * The helpers take the tooltip explicitly and read its private measured views, gravity,
     * padding and sizeDifference.
     */
    companion object {
        /** The arrow's offset along the card for the builder's position. */
        fun arrowPosition(tooltip: Tooltip): PointF = computeTranslation(tooltip, tooltip.position)

        /** The popup's x offset from the anchor for the tooltip's gravity. */
        fun offsetX(tooltip: Tooltip, anchor: View, inputOffset: Int): Int = computeXOffset(tooltip, anchor, inputOffset)

        /** The popup's y offset from the anchor for the tooltip's gravity. */
        fun offsetY(tooltip: Tooltip, anchor: View, inputOffset: Int): Int = computeYOffset(tooltip, anchor, inputOffset)

        /**
         * Offsets are relative to the anchor's bottom-left, as showAsDropDown uses them. The whole
         * gravity value is matched, so TOP and BOTTOM fall into the centered branch. With a 24 x
         * 12 arrow (sizeDifference 12), END on a 100 px anchor gives 100 - 12 = 88 plus
         * inputOffset. Centered with a 60 px popup gives 50 - 30 = 20 plus inputOffset. START
         * passes inputOffset into RangeUtils.clampOffset and returns that result as is.
         */
        private fun computeXOffset(tooltip: Tooltip, anchor: View, inputOffset: Int): Int {
            val popupWidth = tooltip.popupWindow.contentView?.measuredWidth ?: 0
            val sizeDifference = tooltip.sizeDifference
            val xOffset = when (tooltip.gravity) {
                Gravity.START -> return RangeUtils.clampOffset(-popupWidth, tooltip.padding, sizeDifference, inputOffset)
                Gravity.END -> anchor.width - sizeDifference
                else -> anchor.width / 2 - popupWidth / 2 // centered on the anchor
            }
            return xOffset + inputOffset
        }

        /**
         * Only the vertical bits of gravity are compared; START and END carry none, so they land
         * in the centered branch. Centered, an anchor height of 40 and popup height of 30 give -20
         * - 15 = -35, which lines up both centers. BOTTOM only pulls the popup up by
         * sizeDifference. TOP, like START in the x helper, returns RangeUtils.clampOffset's result
         * directly.
         */
        private fun computeYOffset(tooltip: Tooltip, anchor: View, inputOffset: Int): Int {
            val popupHeight = tooltip.popupWindow.contentView?.measuredHeight ?: 0
            val gravity = tooltip.gravity and Gravity.VERTICAL_GRAVITY_MASK
            val sizeDifference = tooltip.sizeDifference
            val yOffset = when (gravity) {
                Gravity.TOP -> return RangeUtils.clampOffset(-anchor.height - popupHeight, tooltip.padding, sizeDifference, inputOffset)
                Gravity.BOTTOM -> -sizeDifference
                else -> -anchor.height / 2 - popupHeight / 2 // centered on the anchor
            }
            return yOffset + inputOffset
        }

        /**
         * Maps the fraction onto the free length of the side facing the anchor, starting after
         * padding. Width 200, arrow 24, padding 12 and position 0.5 give (200 - 24 - 12) * 0.5 +
         * 12 = 94; position 0 gives 12 and position 1 gives 176. It reads measured sizes, which
         * the init block supplies before show().
         */
        private fun computeTranslation(tooltip: Tooltip, position: Float): PointF {
            val arrowWidth = tooltip.arrowView.measuredWidth
            val arrowHeight = tooltip.arrowView.measuredHeight
            val popupWidth = tooltip.popupWindow.contentView?.measuredWidth ?: 0
            val popupHeight = tooltip.popupWindow.contentView?.measuredHeight ?: 0
            val padding = tooltip.padding
            return when (tooltip.gravity) {
                Gravity.TOP, Gravity.BOTTOM -> PointF((popupWidth - arrowWidth - padding) * position + padding, 0f)
                Gravity.START, Gravity.END -> PointF(0f, (popupHeight - arrowHeight - padding) * position + padding)
                else -> PointF()
            }
        }

        /**
         * Points the arrow at the anchor's center from real screen positions, for position
         * NEGATIVE_INFINITY. The anchor center's distance from the popup's leading edge, minus
         * half the arrow, is clamped between padding and the far end less the arrow. Example:
         * anchor at x 300 with width 100 (center 350), popup at x 200 with width 200 (center 300),
         * arrow 24 and padding 12 give 350 - 300 + 100 - 12 = 138, inside [12, 188]. If either
         * view isn't attached and laid out, nothing changes and the arrow stays hidden until a
         * later call succeeds.
         */
        private fun positionArrow(tooltip: Tooltip, anchor: View) {
            val arrowView = tooltip.arrowView
            val contentView = tooltip.popupWindow.contentView
            // the arrow is only positioned once both the anchor and the popup are attached and laid out
            val isShown = anchor.isAttachedToWindow && anchor.isLaidOut
                && contentView.isAttachedToWindow && contentView.isLaidOut
            val translation: PointF? = if (isShown) {
                val anchorLocation = IntArray(2)
                anchor.getLocationOnScreen(anchorLocation)
                val popupLocation = IntArray(2)
                contentView.getLocationOnScreen(popupLocation)
                val padding = tooltip.padding
                when (tooltip.gravity) {
                    Gravity.TOP, Gravity.BOTTOM -> {
                        val anchorCenter = anchorLocation[0] + anchor.measuredWidth / 2
                        val popupCenter = popupLocation[0] + contentView.measuredWidth / 2
                        val translationX: Int = (anchorCenter - popupCenter
                            + contentView.measuredWidth / 2
                            - arrowView.width / 2)
                            .coerceIn(padding, contentView.measuredWidth + padding - arrowView.width)
                        PointF(translationX.toFloat(), 0f)
                    }
                    Gravity.START, Gravity.END -> {
                        val anchorCenter = anchorLocation[1] + anchor.measuredHeight / 2
                        val popupCenter = popupLocation[1] + contentView.measuredHeight / 2
                        val translationY: Int = (anchorCenter - popupCenter
                            + contentView.measuredHeight / 2
                            - arrowView.height / 2)
                            .coerceIn(padding, contentView.measuredHeight + padding - arrowView.height)
                        PointF(0f, translationY.toFloat())
                    }
                    else -> PointF()
                }
            } else {
                null
            }
            if (translation != null) {
                tooltip.applyOffset(translation)
                arrowView.visibility = View.VISIBLE
            }
        }
    }

    private val arrowView: View = builder.arrowView
    /** The view whose start and top margins carry the arrow's place along the card. */
    val contentLayout: View get() = arrowView
    private val gravity: Int = builder.gravity
    private val position: Float = builder.position
    private val dimAlpha: Float = builder.dimAlpha
    /**
     * Kept so listenForArrowLayout can remove the previous listener before adding a new one.
     */
    private var arrowLayoutListener: View.OnLayoutChangeListener? = null
    /**
     * Pulls END and BOTTOM popups back toward the anchor; a 24 x 12 arrow gives 12.
     */
    private val sizeDifference: Int = abs(builder.arrowWidth - builder.arrowHeight)
    /**
     * Serves as the spacing around card and arrow and as the arrow's minimum margin; an 8 px
     * elevation gives 12. It is declared before popupWindow because that initializer reads it, and
     * properties initialize in order.
     */
    private val padding: Int = (1.5f * builder.elevation).toInt()
    /**
     * Builds a LinearLayout, horizontal for START/END and vertical otherwise. It orders card and
     * arrow so the arrow faces the anchor: after the card for TOP and START, before it for BOTTOM
     * and END. With a non-zero elevation, padding becomes the card's margin on its three sides
     * away from the arrow and the arrow's margin on the side toward the anchor.
     */
    internal val popupWindow: PopupWindow = PopupWindow(builder.context, null, 0).apply {
        val tooltipView = LinearLayout(builder.context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = if (this@Tooltip.gravity == Gravity.START || this@Tooltip.gravity == Gravity.END) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            }
        when (gravity) {
            Gravity.TOP -> {
                tooltipView.addView(builder.cardView)
                tooltipView.addView(builder.arrowView)
                if (builder.elevation != 0f) {
                    builder.cardView?.applyMargins(start = padding, top = padding, end = padding)
                    builder.arrowView.applyMargins(bottom = padding)
                }
            }
            Gravity.BOTTOM -> {
                tooltipView.addView(builder.arrowView)
                tooltipView.addView(builder.cardView)
                if (builder.elevation != 0f) {
                    builder.cardView?.applyMargins(start = padding, end = padding, bottom = padding)
                    builder.arrowView.applyMargins(top = padding)
                }
            }
            Gravity.START -> {
                tooltipView.addView(builder.cardView)
                tooltipView.addView(builder.arrowView)
                if (builder.elevation != 0f) {
                    builder.cardView?.applyMargins(start = padding, top = padding, bottom = padding)
                    builder.arrowView.applyMargins(end = padding)
                }
            }
            Gravity.END -> {
                tooltipView.addView(builder.arrowView)
                tooltipView.addView(builder.cardView)
                if (builder.elevation != 0f) {
                    builder.cardView?.applyMargins(top = padding, end = padding, bottom = padding)
                    builder.arrowView.applyMargins(start = padding)
                }
            }
        }
        contentView = tooltipView
        isTouchable = true
        isOutsideTouchable = true
        isClippingEnabled = true
        // Any touch on the tooltip itself closes it and is reported as handled.
        contentView.setOnTouchListener { _, _ ->
            dismiss()
            true
        }
        // Installed only when the builder has a callback; as a PopupWindow dismiss listener it
        // fires for dismiss() and for the touch above alike.
        builder.onDismiss?.let { callback ->
            setOnDismissListener { callback() }
        }
        animationStyle = builder.animationStyle
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    init {
        // Measures content and arrow with no size limit so their measured sizes exist before
        // show(), because the offset and translation helpers read them. This block relies on
        // popupWindow already being initialized, which the declaration order guarantees.
        popupWindow.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    /**
     * Shows this tooltip with the given horizontal and vertical offset.
     *
     * Please note that the actual position depends on multiple factors:
     *   - gravity: specified via [TooltipBuilder.withGravity]
     *   - offset: specified in [show]
     */
    fun show(anchorView: View, xOffset: Int, yOffset: Int) {
        // A fresh or pending layout means the anchor's size and place aren't final, so showing
        // waits for its next layout pass; otherwise it happens at once. Both branches run the same
        // steps: set the arrow, show, dim.
        when {
            !anchorView.isLaidOut || anchorView.isLayoutRequested -> {
                anchorView.requestLayout()
                // The listener removes itself first so the popup is shown once, not on every later
                // layout of the anchor.
                anchorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        val position = position
                        val popup = popupWindow
                        // NEGATIVE_INFINITY makes the arrow follow the anchor's center. The arrow
                        // is hidden and positioned only once the content is in a window, because
                        // positionArrow needs screen locations. When the content isn't attached
                        // yet, an attach listener defers both steps; any other value uses
                        // computeTranslation's fixed fraction.
                        when (position) {
                            Float.NEGATIVE_INFINITY -> {
                                arrowView.visibility = View.GONE
                                if (popup.contentView.isAttachedToWindow) {
                                    listenForArrowLayout(anchorView)
                                    positionArrow(this@Tooltip, anchorView)
                                } else {
                                    popup.contentView.addOnAttachStateChangeListener(
                                        object : View.OnAttachStateChangeListener {
                                            override fun onViewAttachedToWindow(view: View) {
                                                view.removeOnAttachStateChangeListener(this)
                                                listenForArrowLayout(anchorView)
                                                positionArrow(this@Tooltip, anchorView)
                                            }

                                            override fun onViewDetachedFromWindow(view: View) {
                                                // nothing to do
                                            }
                                        }
                                    )
                                }
                            }
                            else -> {
                                val point = computeTranslation(this@Tooltip, position)
                                applyOffset(point)
                            }
                        }
                        // The arrow's margins are set before showAsDropDown so the first layout
                        // includes them. dimBehind comes after, because the root's window layout
                        // params are what it edits.
                        popup.showAsDropDown(anchorView, computeXOffset(this@Tooltip, anchorView, xOffset), computeYOffset(this@Tooltip, anchorView, yOffset))
                        dimBehind()
                    }
                })
            }
            else -> {
                // The same steps as the deferred path, run immediately.
                when (position) {
                    Float.NEGATIVE_INFINITY -> {
                        arrowView.visibility = View.GONE
                        if (popupWindow.contentView.isAttachedToWindow) {
                            listenForArrowLayout(anchorView)
                            positionArrow(this, anchorView)
                        } else {
                            popupWindow.contentView.addOnAttachStateChangeListener(
                                object : View.OnAttachStateChangeListener {
                                    override fun onViewAttachedToWindow(view: View) {
                                        view.removeOnAttachStateChangeListener(this)
                                        listenForArrowLayout(anchorView)
                                        positionArrow(this@Tooltip, anchorView)
                                    }

                                    override fun onViewDetachedFromWindow(view: View) {
                                        // nothing to do
                                    }
                                }
                            )
                        }
                    }
                    else -> {
                        val point = computeTranslation(this, position)
                        applyOffset(point)
                    }
                }
                popupWindow.showAsDropDown(anchorView, computeXOffset(this, anchorView, xOffset), computeYOffset(this, anchorView, yOffset))
                dimBehind()
            }
        }
    }

    /** Dims the window behind the shown popup by [TooltipBuilder.dimAlpha]; 0 leaves it as is. */
    private fun dimBehind() {
        // Sets FLAG_DIM_BEHIND and dimAmount on the popup's own window and pushes them with
        // updateViewLayout; a dimAlpha of 0.5 darkens the content behind by half. If the root's
        // params aren't WindowManager.LayoutParams, it returns without change.
        if (dimAlpha <= 0f) return
        val root = popupWindow.contentView.rootView
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = dimAlpha
        (root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(root, params)
    }

    /**
     * Hides this tooltip from the screen.
     */
    fun dismiss() {
        popupWindow.dismiss()
    }

    /** Repositions the arrow on every layout of the popup content, replacing any earlier listener. */
    private fun listenForArrowLayout(anchor: View) {
        // Only one listener is kept, so showing the same tooltip again doesn't stack listeners
        // that each reposition the arrow.
        arrowLayoutListener?.let { popupWindow.contentView.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> positionArrow(this, anchor) }
        arrowLayoutListener = listener
        popupWindow.contentView.addOnLayoutChangeListener(listener)
    }

    /**
     * Fractions are dropped toward zero, so 94.7 becomes 94; x is passed as the arrow's start
     * margin and y as its top margin.
     */
    private fun applyOffset(offset: PointF) {
        val translationX = offset.x.toInt()
        val translationY = offset.y.toInt()
        arrowView.applyMargins(start = translationX, top = translationY)
    }

    /**
     * Tooltip builder that can be used to setup the look and feel of the [Tooltip].
     *
     * ### Create a tooltip
     *
     * ```
     * val builder = Tooltip.TooltipBuilder(context)
     * builder.withText(R.string.hello_world)
     * builder.withCardWidth(R.dimen.custom_width)
     * builder.withGravity(Gravity.BOTTOM)
     * val tooltip = builder.build()
     * ```
     */
    open class TooltipBuilder(val context: Context) {

        /**
         * build() copies it into the card's textView on every build.
         */
        internal var text: String = ""
        internal val arrowDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.hype_tooltip_arrow)!!

        //region properties
        internal var cardView: CardView? = null
        /**
         * Assigned only in build(), and the Tooltip constructor reads it, so a builder must have
         * run build() before a Tooltip is made from it.
         */
        internal lateinit var arrowView: View

        // arrow position along the card in [0f, 1f]; NEGATIVE_INFINITY points the arrow at the anchor's center
        internal var position: Float = 0.5f
        /**
         * Defaults come from dimension resources in pixels; arrowWidth and arrowHeight can replace
         * them.
         */
        internal var arrowWidth = context.resources.getDimensionPixelSize(R.dimen.hype_tooltip_arrow_width)
        internal var arrowHeight = context.resources.getDimensionPixelSize(R.dimen.hype_tooltip_arrow_height)
        internal var gravity: Int = Gravity.TOP
        internal val backgroundColor: Int = ContextCompat.getColor(context, R.color.hype_md_black_1000)
        internal val textAppearance: Int = R.style.Hype_Tooltip_TextAppearance
        internal var cardWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var cardHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * 4 dp converted to pixels and truncated, so 4 dp at density 2.625 is 10.5 and is stored
         * as 10f. It sets card and arrow elevation and, through Tooltip.padding, their spacing.
         */
        internal val elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            context.resources.displayMetrics
        ).toInt().toFloat()

        /**
         * The default corner radius, truncated the same way; Builder.cornerRadius can replace it.
         */
        internal var radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f,
            context.resources.displayMetrics
        ).toInt().toFloat()

        internal val animationStyle = R.style.HypeTooltipAnimation
        internal var onDismiss: (() -> Unit)? = null
        // How much the window behind the tooltip is dimmed, 0 (none) to 1.
        var dimAlpha: Float = 0f
        //endregion

        //region utility
        /**
         * Specifies the text that will be shown inside this tooltip.
         */
        fun withText(@StringRes resId: Int) {
            text = context.getString(resId)
        }

        /**
         * Specifies the width of the card view that contains the tooltip's text.
         */
        fun withCardWidth(@DimenRes widthResId: Int) {
            cardWidth = context.resources.getDimensionPixelSize(widthResId)
        }

        /**
         * Specifies where this tooltip will be displayed with respect to the anchor view.
         *
         * Available options: [Gravity.START], [Gravity.END], [Gravity.TOP] (default) or [Gravity.BOTTOM].
         */
        fun withGravity(gravity: Int) {
            // Any other value throws IllegalArgumentException; Gravity.LEFT and Gravity.RIGHT
            // differ numerically from START and END and are rejected.
            require(gravity == Gravity.TOP || gravity == Gravity.BOTTOM || gravity == Gravity.START || gravity == Gravity.END) { "Gravity must be one of the following: START, END, TOP or BOTTOM." }
            this.gravity = gravity
        }
        //endregion

        //region fluent
        /** [withText] that returns the builder. */
        fun text(@StringRes resId: Int) = apply { withText(resId) }

        /** [withCardWidth] that returns the builder. */
        fun width(@DimenRes widthResId: Int) = apply { withCardWidth(widthResId) }

        /** [withGravity] that returns the builder: the side of the anchor the tooltip shows on. */
        fun position(gravity: Int) = apply { withGravity(gravity) }

        /** The arrow's width in pixels. */
        fun arrowWidth(px: Int) = apply { arrowWidth = px }

        /** The arrow's height in pixels. */
        fun arrowHeight(px: Int) = apply { arrowHeight = px }

        /** Where the arrow sits along the card, 0 (start) to 1 (end). */
        fun scale(position: Float) = apply { this.position = position }

        /** The listener is told when the tooltip is dismissed. */
        fun listener(listener: Listener) = apply { onDismiss = listener::onDismiss }
        //endregion

        /**
         * Builds a tooltip from the settings specified earlier. The tooltip is not rendered on the
         * screen until [Tooltip.show] is called.
         */
        fun build(): Tooltip {
            // A card supplied through Builder.contentView skips this, so width, height, radius,
            // elevation and colour settings only shape the inflated card.
            if (cardView == null) {
                val binding = CardTooltipBinding.inflate(LayoutInflater.from(context), null, false)
                binding.cardView.apply {
                    layoutParams = LinearLayout.LayoutParams(
                        cardWidth,
                        cardHeight
                    )
                    cardElevation = this@TooltipBuilder.elevation
                    radius = this@TooltipBuilder.radius
                    setCardBackgroundColor(backgroundColor)
                }
                binding.textView.apply {
                    setTextAppearance(textAppearance)
                }
                cardView = binding.cardView
            }
            (cardView?.parent as? ViewGroup)?.removeView(cardView)
            // A supplied card also gets the text if it holds a view with this id.
            cardView?.findViewById<TextView?>(R.id.textView)?.also { it.text = text }
            // A new arrow view is made on each build, while the single arrowDrawable is retinted
            // and shared.
            arrowView = ImageView(context).apply {
                // Square bounds of the larger side, so 24 x 12 becomes 24 x 24 and turning it 90
                // degrees for START/END needs no other size.
                val arrowSize = max(arrowWidth, arrowHeight)
                layoutParams = LinearLayout.LayoutParams(arrowSize, arrowSize)
                arrowDrawable.setTint(backgroundColor)
                setImageDrawable(arrowDrawable)
                this.elevation = this@TooltipBuilder.elevation
                outlineProvider = null
                adjustViewBounds = true
                // The rotation is chosen per side so one drawable serves all four gravities.
                rotation = when (gravity) {
                    Gravity.BOTTOM -> 180f // rotate by 180deg
                    Gravity.START -> -90f // rotate by -90deg
                    Gravity.END -> 90f // rotate by 90deg
                    else -> 0f // TOP
                }
                scaleType = ImageView.ScaleType.FIT_START
            }
            return Tooltip(this)
        }
    }

    /** The builder under its setter names, as the roulette and football screens use it. */
    class Builder(context: Context) : TooltipBuilder(context) {
        fun setText(@StringRes resId: Int) = withText(resId)
        fun setWidth(@DimenRes widthResId: Int) = withCardWidth(widthResId)
        fun setGravity(gravity: Int) = withGravity(gravity)

        /**
         * These properties read and write the parent builder's fields; the Tooltip constructor
         * copies them, so changing them after build() doesn't affect a tooltip already made.
         */
        var arrowPosition: Float
            get() = position
            set(value) { position = value }
        var contentView: CardView?
            get() = cardView
            set(value) { cardView = value }
        var contentWidth: Int
            get() = cardWidth
            set(value) { cardWidth = value }
        var contentHeight: Int
            get() = cardHeight
            set(value) { cardHeight = value }
        var cornerRadius: Float
            get() = radius
            set(value) { radius = value }
    }
}
