/*
 * A base dialog that shows a confirm prompt as a frameless bottom sheet. It inflates a layout with
 * a title, a message, and confirm and cancel buttons, then binds those views into a binding that
 * lives as long as the view. If any of the four views is missing, creating the view fails with an
 * error that names it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.opera.android.theme.customviews.StylingConstraintLayout
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R
import androidx.viewbinding.ViewBindings

abstract class FootballConfirmDialogFragment : BaseDialogFragment() {
    private var binding: DialogFootballConfirmBinding by autoCleared()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resid0 = R.style.football_bottom_sheet

        // Style 2 is DialogFragment.STYLE_NO_FRAME. It must be set in onCreate, before the dialog
        // is built.
        setStyle(2, resid0)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_football_confirm, container, false)

        // Id of the first required view that could not be found
        var resId0 = R.id.cancel_button
        // Each lookup only runs if the one before it succeeded. resId0 is moved forward just
        // before each lookup, so on failure it names the first missing view. For example, if the
        // confirm button is absent, resId0 is confirm_button.
        val cancelButton = ViewBindings.findChildViewById(root, R.id.cancel_button) as StylingTextView?
        if (cancelButton != null) {
            resId0 = R.id.confirm_button
            val confirmButton = ViewBindings.findChildViewById(root, R.id.confirm_button) as StylingTextView?
            if (confirmButton != null) {
                resId0 = R.id.message
                val message = ViewBindings.findChildViewById(root, R.id.message) as StylingTextView?
                if (message != null) {
                    resId0 = R.id.title
                    val title = ViewBindings.findChildViewById(root, R.id.title) as StylingTextView?
                    if (title != null) {
                        // After all four views are found, the root itself is expected to be the
                        // layout that the binding holds.
                        val layout = root as StylingConstraintLayout
                        val binding0 = DialogFootballConfirmBinding(layout, cancelButton, confirmButton, message, title)

                        binding = binding0

                        return layout
                    }
                }
            }
        }

        // getResourceName gives the full package:type/name form, so the error message identifies
        // the view.
        val resName = root.getResources().getResourceName(resId0)
        throw NullPointerException("Missing required view with ID: " + resName)
    }
}
