/*
 * A modifier node that keeps an optional loader and focus event. It also has a helper that passes
 * a listener to a loader.
 */
package unnamed

import androidx.compose.ui.e

class FocusableNode : e.c() {
    var interactionSource: ContentLoader? = null
    var focusInteraction: FocusEvent? = null

    fun emitWithFallback(task: ContentLoader, platformTask: Listener) {
        // When P is true, fetchAsync runs inside a launched coroutine. Otherwise canHandle is
        // called directly on the calling thread.
        if (P) {
            ProgramUtils.launchCoroutine(r0(), null, null) {
                task.fetchAsync(platformTask)
            }
        } else {
            task.canHandle(platformTask)
        }
    }
}
