/*
 * Abstract back-press handler: subclasses implement onBackPressed and may override the started,
 * progressed and cancelled hooks, which do nothing by default.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

abstract class BackPressedCallback(
    enabled: Boolean,
) {

    var isEnabled: Boolean = enabled

    var enabledChangedCallback: (() -> Unit)? = null

    val cancellables = CopyOnWriteArrayList<Cancellable>()

    abstract fun onBackPressed()

    open fun onBackCancelled() {
    }

    open fun onBackProgressed(backEvent: BackEventCompat) {
    }

    open fun onBackStarted(backEvent: BackEventCompat) {
    }

    /**
     * The flag is set first, so enabledChangedCallback already sees the new value.
     */
    fun updateEnabled(enabled: Boolean) {
        isEnabled = enabled
        enabledChangedCallback?.invoke()
    }
}
