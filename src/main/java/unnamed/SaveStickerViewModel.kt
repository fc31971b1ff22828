package unnamed

/**
 * The sticker save screen's state as its screen acts on it: Close leaves the screen, Pending and
 * Idle leave it as it is.
 */
class SaveStickerViewModel : ActionViewModel<SaveStickerViewModel.Action>() {
    sealed class Action {
        object Close : Action()
        object Pending : Action()
        object Idle : Action()
    }
}
