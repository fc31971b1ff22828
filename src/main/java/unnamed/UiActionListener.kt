package unnamed

/**
 * Receives the one-shot actions a view model sends to its screen (navigate, show a dialog, ...).
 * Screens register one through observeWithLifecycle, so it receives actions only while their
 * lifecycle is active.
 */
fun interface UiActionListener<in T> {
    fun accept(action: T)
}
