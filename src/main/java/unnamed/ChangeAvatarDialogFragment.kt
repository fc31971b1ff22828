package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.opera.app.sports.R

/**
 * The profile step's offer to change the user's picture (tag "change_avatar_dialog"): a photo from the gallery or
 * the camera, handed to the parent fragment, an [AvatarSourceListener]; the dialog closes on a choice.
 */
class ChangeAvatarDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = requireParentFragment() as AvatarSourceListener
        val items = arrayOf(getString(R.string.hype_photo_option_pick), getString(R.string.hype_photo_option_take))
        return AlertDialog.Builder(requireContext())
            .setItems(items) { _, which -> if (which == 0) listener.onPickImage() else listener.onTakeImage() }
            .create()
    }
}
