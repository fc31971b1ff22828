package unnamed

/**
 * A BaseViewModel that sends one-shot actions (navigate, show a dialog, ...) to its screens. A
 * screen listens by adding a UiActionListener to uiActions through observeWithLifecycle, which
 * keeps it there only while the screen is started.
 */
abstract class ActionViewModel<A> : BaseViewModel() {
    val uiActions = ArrayList<UiActionListener<A>>()

    fun sendAction(action: A) {
        // A copy, so a listener may unregister while the action is handed out.
        for (listener in ArrayList(uiActions)) listener.accept(action)
    }
}
