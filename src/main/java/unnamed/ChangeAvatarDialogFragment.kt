package unnamed

import androidx.fragment.app.DialogFragment

/**
 * The sheet that offers to change the user's picture (tag "change_avatar_dialog"); its button tells
 * the parent fragment, a [ChangeAvatarDialogHandler], then the sheet closes.
 */
class ChangeAvatarDialogFragment : DialogFragment()
