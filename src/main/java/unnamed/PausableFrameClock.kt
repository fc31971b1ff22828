/*
 * Wraps a frame clock so frame requests can be held back. When awaitIfPaused returns false, the
 * caller suspends and is queued in pendingFrames; cancellation removes it from that queue through
 * RemoveFrame, and once resumed the call delegates to the wrapped clock.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PausableMonotonicFrameClock(
    private val frameClock: MonotonicFrameClock
) : MonotonicFrameClock {

    private val pendingFrames = FrameWaiters()

    override val key: CoroutineContext.Key<*> get() = MonotonicFrameClock.Key

    override suspend fun <R> withFrameNanos(block: (Long) -> R): R {
        // Suspends while the clock is paused, then delegates to the wrapped clock.
        if (!pendingFrames.awaitIfPaused()) {
            suspendCancellableCoroutine<Unit> { continuation ->
                pendingFrames.enqueue(continuation)
                continuation.invokeOnCancellation(
                    RemoveFrame(pendingFrames, continuation)
                )
            }
        }
        return frameClock.withFrameNanos(block)
    }
}
