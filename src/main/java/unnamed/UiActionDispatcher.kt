package unnamed

/** The untyped listener of the screens' UI actions that [UiActionHandler] serves. */
object UiActionDispatcher {
    fun interface UiActionListener {
        fun onAction(action: Any)
    }
}
