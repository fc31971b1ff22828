package unnamed

import androidx.fragment.app.DialogFragment

/**
 * The sheet that offers to change a group chat's picture; its button tells the parent fragment, a
 * com.opera.hype.chat.ChangeMucAvatarDialogHandler, then the sheet closes.
 */
class ChangeMucAvatarDialog : DialogFragment()
