package unnamed

import java.lang.ref.WeakReference

/**
 * A progress row that retries on click: it holds its [ClickCallback] weakly, so the row does not
 * keep the screen that gave the callback alive.
 */
class ProgressHolder(callback: ClickCallback) {
    val callbackSource = WeakReference<Any>(callback)
}
