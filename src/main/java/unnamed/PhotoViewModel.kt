package unnamed

/** Hands the actions of a [ChatPhotoFragment] to its listeners. */
class PhotoViewModel : ActionViewModel<PhotoViewModel.Action>() {

    fun dispatch(action: Action) = sendAction(action)

    sealed class Action {
        class Close private constructor() : Action() {
            companion object {
                @JvmField
                val instance = Close()
            }
        }
    }
}
