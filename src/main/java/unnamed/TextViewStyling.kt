package unnamed

import android.util.TypedValue
import android.widget.TextView

/** Padding helpers for text views in dialogs. */
object TextViewStyling {
    /**
     * Replaces the top and bottom padding a dialog gives its message view with [topDp] and [bottomDp] (guess from
     * the one call), keeping the side padding.
     */
    @JvmStatic
    fun removePaddingFromDialogTextView(view: TextView, topDp: Int, bottomDp: Int) {
        val metrics = view.resources.displayMetrics
        fun px(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
        view.setPadding(view.paddingLeft, px(topDp), view.paddingRight, px(bottomDp))
    }
}
