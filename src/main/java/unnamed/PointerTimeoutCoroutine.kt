/*
 * After about timeoutMillis, fails the pending pointer awaiter of the handler with a
 * TimeoutCancellationException.
 */
package unnamed

import kotlin.coroutines.resumeWithException

class PointerTimeoutCoroutine(
    private val timeoutMillis: Long,
    private val handler: SuspendingPointerInputNode.PointerEventHandlerCoroutine<Any?>
) {
    suspend operator fun invoke() {
        // Wait until timeout - 1 ms
        DelayUtils.delay(timeoutMillis - 1)
        // and then for the last millisecond.
        DelayUtils.delay(1L)
        // The safe call skips the resume when no awaiter is pending by then, so the timeout then
        // has no effect.
        handler.pointerAwaiter?.resumeWithException(
            TimeoutCancellationException(
                timeoutMillis
            )
        )
    }
}
