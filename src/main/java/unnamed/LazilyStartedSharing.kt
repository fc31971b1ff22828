package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * [SharingStarted] that emits [SharingCommand.START] once, when the first subscriber appears,
 * and never stops the sharing afterwards.
 */
class LazilyStartedSharing : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // Each collection of the returned flow keeps its own flag.
        var started = false
        // The collection never ends while the StateFlow is active, so STOP is never emitted.
        subscriptionCount.collect { count ->
            if (count > 0 && !started) {
                started = true
                emit(SharingCommand.START)
            }
        }
    }

    /**
     * Reports the same name as the library's Lazily strategy.
     */
    override fun toString(): String = "SharingStarted.Lazily"
}
