package unnamed

/** The parent of a [ChangeAvatarDialogFragment]: told when the user asks to change the picture. */
interface ChangeAvatarDialogHandler {
    fun onChangeAvatar()
}
