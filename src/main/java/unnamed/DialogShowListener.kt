package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Once the edit-name dialog shows, its positive button sends the trimmed name only when it passes
 * validation, and then closes the dialog; an invalid name keeps the dialog open with its error.
 */
class DialogShowListener(
    private val dialog: AlertDialog,
    private val fragment: EditNameDialogFragment,
    private val dialogViews: DialogViews,
) : DialogInterface.OnShowListener {
    override fun onShow(unused: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = dialogViews.nameInput.text?.trim()?.toString().orEmpty()
            if (fragment.validateInput(dialogViews, name)) {
                fragment.sendResult(EditNameDialogFragment.Action.Done, name)
                fragment.dismiss()
            }
        }
    }
}
