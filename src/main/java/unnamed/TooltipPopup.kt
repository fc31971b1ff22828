/*
 * Builds a tooltip popup that places a content card and an arrow view side by side or stacked
 * according to gravity, and offers static helpers for placing it. Builder holds defaults taken
 * from resources and display density, and its arrowView must be assigned before the TooltipPopup
 * constructor reads it. The constructor lays out the container, configures the PopupWindow and
 * measures content and arrow. calculateArrowOffset, calculateXPosition and calculateYPosition then
 * read those measured sizes, so they give meaningful results only after construction.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import com.opera.app.sports.R
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.abs
import kotlin.math.roundToInt

class TooltipPopup(builder: Builder) {
    val arrowView: View
    var target: View? = null
    val arrowPosition: Float
    val gravity: Int
    val arrowMargin: Int
    val anchorSize: Int
    val popupWindow: PopupWindow

    class Builder(val context: Context) {
        val arrowDrawable: Drawable
        val arrowScale: Float
        val arrowWidth: Int
        val arrowHeight: Int
        val arrowMargin: Float
        val bodyPadding: Float
        var gravity: Int
        val backgroundColor: Int
        val textAppearance: Int
        val animationStyle: Int
        val popupWidth: Int
        val popupHeight: Int
        var text: String
        var contentCard: CardView? = null
        /**
         * Has no default; reading it in the TooltipPopup constructor before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var arrowView: View

        init {
            arrowDrawable = AppCompatResources.getDrawable(context, R.drawable.football_tooltip_arrow)!!
            // 0.5 becomes arrowPosition, which places the arrow halfway along the free span in
            // calculateArrowOffset.
            arrowScale = 0.5f
            arrowWidth = context.resources.getDimensionPixelSize(R.dimen.football_tooltip_arrow_width)
            arrowHeight = context.resources.getDimensionPixelSize(R.dimen.football_tooltip_arrow_height)
            // 4 dp is converted to pixels and truncated to a whole number, e.g. density 2.625
            // gives 10.5 and so 10f.
            arrowMargin = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.resources.displayMetrics)
                .toInt()
                .toFloat()
            // The constructor compares gravity by exact equality, so LEFT, or TOP combined with a
            // horizontal flag, matches none of its branches.
            gravity = Gravity.TOP
            backgroundColor = ColorResolver.getColor(context, R.color.football_tip_bg)
            textAppearance = R.style.Football_Tooltip_TextAppearance
            animationStyle = R.style.FootballTooltipAnimation
            popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT
            popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            bodyPadding = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, context.resources.displayMetrics)
                .toInt()
                .toFloat()
            text = ""
        }
    }

    init {
        val cardView = builder.contentCard
        arrowView = builder.arrowView
        gravity = builder.gravity
        arrowPosition = builder.arrowScale
        val arrowShift = builder.arrowMargin
        // Absolute difference of the arrow dimensions, e.g. width 24 and height 12 give 12; the
        // position helpers subtract or add it to shift the popup.
        anchorSize = abs(builder.arrowWidth - builder.arrowHeight)
        // One and a half times the builder margin, rounded, e.g. 10f gives 15; it is used for the
        // child margins and by all three helpers.
        arrowMargin = (1.5f * arrowShift).roundToInt()
        val context = builder.context
        val popupWindow = PopupWindow(context, null, 0)
        val container = LinearLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // VERTICAL for TOP, BOTTOM and any other gravity;
        // HORIZONTAL for START and END.
        container.orientation = if (gravity != Gravity.END && gravity != Gravity.START) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        // The arrow goes after the card for START and TOP and before it for END and BOTTOM. A
        // gravity outside these four adds neither view, leaving the container empty.
        when (gravity) {
            Gravity.START -> {
                container.addView(cardView)
                container.addView(arrowView)
                // With a zero builder margin no margins are set; otherwise the card gets the
                // margin on its three sides away from the arrow, and the arrow gets it on its
                // outer side.
                if (arrowShift != 0f) {
                    cardView?.run {
                        ViewMarginUtil.setMargins(cardView, left = arrowMargin, top = arrowMargin, bottom = arrowMargin)
                    }
                    ViewMarginUtil.setMargins(arrowView, right = arrowMargin)
                }
            }
            Gravity.END -> {
                container.addView(arrowView)
                container.addView(cardView)
                if (arrowShift != 0f) {
                    cardView?.run {
                        ViewMarginUtil.setMargins(cardView, top = arrowMargin, right = arrowMargin, bottom = arrowMargin)
                    }
                    ViewMarginUtil.setMargins(arrowView, left = arrowMargin)
                }
            }
            Gravity.BOTTOM -> {
                container.addView(arrowView)
                container.addView(cardView)
                if (arrowShift != 0f) {
                    cardView?.run {
                        ViewMarginUtil.setMargins(cardView, left = arrowMargin, right = arrowMargin, bottom = arrowMargin)
                    }
                    ViewMarginUtil.setMargins(arrowView, top = arrowMargin)
                }
            }
            Gravity.TOP -> {
                container.addView(cardView)
                container.addView(arrowView)
                if (arrowShift != 0f) {
                    cardView?.run {
                        ViewMarginUtil.setMargins(cardView, left = arrowMargin, top = arrowMargin, right = arrowMargin)
                    }
                    ViewMarginUtil.setMargins(arrowView, bottom = arrowMargin)
                }
            }
        }
        popupWindow.contentView = container
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.isClippingEnabled = true
        popupWindow.contentView.setOnTouchListener(DismissOnTouchListener(popupWindow))
        popupWindow.animationStyle = builder.animationStyle
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.popupWindow = popupWindow
        // Measuring with UNSPECIFIED specs here lets the companion functions read
        // measuredWidth and measuredHeight before the popup is shown.
        popupWindow.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Measures the arrow directly, which also gives it a size for gravities in which it was
        // never added to the container.
        arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    companion object {
        @JvmStatic
        fun calculateArrowOffset(tooltip: TooltipPopup): PointF {
            // These are measured sizes, so they are available once the init measuring step has run.
            val measuredWidth = tooltip.arrowView.measuredWidth
            val measuredHeight = tooltip.arrowView.measuredHeight
            // A null content view counts as size 0 here and in the two position helpers.
            val popupWidth = tooltip.popupWindow.contentView?.measuredWidth ?: 0
            val popupHeight = tooltip.popupWindow.contentView?.measuredHeight ?: 0
            val arrowPosition = tooltip.arrowPosition
            val margin = tooltip.arrowMargin
            // The arrow moves along the edge facing the gravity side. E.g. TOP with popup width
            // 200, arrow width 24, margin 15 and position 0.5 gives x = 0.5 × (200 − 24 − 15) + 15
            // = 95.5, and other gravities give (0, 0).
            return when (tooltip.gravity) {
                Gravity.BOTTOM, Gravity.TOP ->
                    PointF(arrowPosition * (popupWidth - measuredWidth - margin) + margin, 0f)
                Gravity.START, Gravity.END ->
                    PointF(0f, arrowPosition * (popupHeight - measuredHeight - margin) + margin)
                else ->
                    PointF()
            }
        }

        @JvmStatic
        fun calculateXPosition(tooltip: TooltipPopup, target: View, baseX: Int): Int {
            val popupWidth = tooltip.popupWindow.contentView?.measuredWidth ?: 0
            val size = tooltip.anchorSize
            // With popup width 200, arrowMargin 15, anchorSize 12, target width 100 and baseX 0,
            // START gives −173 and END gives 88. Any other gravity centres on the target at −50,
            // with integer division truncating.
            return when (tooltip.gravity) {
                Gravity.START -> -popupWidth + tooltip.arrowMargin + size + baseX
                Gravity.END -> target.width - size + baseX
                else -> target.width / 2 - popupWidth / 2 + baseX
            }
        }

        @JvmStatic
        fun calculateYPosition(tooltip: TooltipPopup, view: View, baseY: Int): Int {
            val popupHeight = tooltip.popupWindow.contentView?.measuredHeight ?: 0
            // Masking keeps only the vertical bits, so START and END, which carry none, fall to
            // the centring branch, while TOP and BOTTOM match even when combined with horizontal
            // flags.
            val gravity = tooltip.gravity and Gravity.VERTICAL_GRAVITY_MASK
            val size = tooltip.anchorSize
            return when (gravity) {
                // E.g. view height 40, popup height 80, arrowMargin 15, anchorSize 12 and baseY 0
                // give −93 for TOP, −12 for BOTTOM and −60 otherwise.
                Gravity.TOP -> -view.height - popupHeight + tooltip.arrowMargin + size + baseY
                Gravity.BOTTOM -> -size + baseY
                else -> -view.height / 2 - popupHeight / 2 + baseY
            }
        }
    }
}
