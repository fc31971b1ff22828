/*
 * Holds the label, icon and colour resource ids plus a SelectionResult for one row, and subclasses
 * render the row onto a StylingTextView through bind.
 */
package unnamed

import com.opera.android.theme.customviews.StylingTextView

abstract class TeamSubscriptionRow(
    val labelResId: Int,
    val iconResId: Int,
    val colorResId: Int,
    val teamSubscriptionInfo: SelectionResult
) {

    abstract fun bind(view: StylingTextView)
}
