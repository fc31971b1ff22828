/*
 * Holds the confirm dialog's root layout and its four text views, so callers reach them without
 * looking up ids.
 */
package unnamed

import androidx.viewbinding.ViewBinding
import com.opera.android.theme.customviews.StylingConstraintLayout
import com.opera.android.theme.customviews.StylingTextView

/** View binding of layout dialog_football_confirm (FootballConfirmDialogFragment binds it itself). */
class DialogFootballConfirmBinding(
    private val rootView: StylingConstraintLayout,
    val cancelButton: StylingTextView,
    val confirmButton: StylingTextView,
    val message: StylingTextView,
    val title: StylingTextView,
) : ViewBinding {
    /**
     * Returns the concrete StylingConstraintLayout rather than a plain View.
     */
    override fun getRoot(): StylingConstraintLayout = rootView
}
