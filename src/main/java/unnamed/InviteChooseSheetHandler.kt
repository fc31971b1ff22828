package unnamed

/** The parent of an InviteShareSheet: told when the user picks the invite. */
interface InviteChooseSheetHandler {
    fun onInviteChosen()
}
