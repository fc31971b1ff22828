/*
 * Shows a confirmation dialog for reporting an abusive user; the callback runs only when the
 * submit button is pressed, and cancel just dismisses the dialog.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.opera.app.sports.R

fun Fragment.showAbuseReportConfirmation(onConfirmed: () -> Unit) {
    // The dialog is held through AutoClearedValue, which is bound to this fragment and given a
    // callback that dismisses the stored dialog.
    var dialog: AlertDialog by AutoClearedValue(this) { it.dismiss() }
    dialog = AlertDialog.Builder(requireContext()).apply {
        setTitle(R.string.hype_report_abusive_user_confirmation_title)
        setMessage(R.string.hype_report_abusive_user_confirmation_message)
        setPositiveButton(R.string.hype_report_abusive_user_confirmation_submit) { _, _ ->
            onConfirmed()
        }
        setNegativeButton(R.string.hype_report_abusive_user_confirmation_cancel) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
    }.create()
    dialog.show()
}
