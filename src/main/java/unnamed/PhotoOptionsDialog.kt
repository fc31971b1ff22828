/*
 * Builds a plain list dialog of three photo choices and hands the tapped one to the parent
 * fragment's PhotoOptionsListener.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.opera.app.sports.R

/** Offers the account photo's choices to its parent fragment, a [PhotoOptionsListener]. */
class PhotoOptionsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the dialog to be shown as a child of a fragment implementing
        // PhotoOptionsListener, or it throws ClassCastException.
        val listener = requireParentFragment() as PhotoOptionsListener
        // This order fixes the indices below: 0 picks, 1 takes, any other index removes.
        val items = arrayOf(
            getString(R.string.hype_photo_option_pick),
            getString(R.string.hype_photo_option_take),
            getString(R.string.hype_photo_option_remove),
        )
        return AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                when (which) {
                    0 -> listener.onPickPhoto()
                    1 -> listener.onTakePhoto()
                    else -> listener.onRemovePhoto()
                }
            }
            .create()
    }
}
