package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlin.time.Duration

/**
 * Emits [Unit] to the receiver after every [delayMs] delay while the coroutine is active.
 */
suspend fun FlowCollector<Unit>.toFlowTicker(delayMs: Duration) {
    while (currentCoroutineContext().isActive) {
        // The delay comes before emit, so the first Unit arrives after one full period.
        delay(delayMs)
        emit(Unit)
    }
}
