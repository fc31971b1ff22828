/*
 * Runs the loop that copies an upstream flow into a MutableSharedFlow according to a
 * SharingStarted strategy. Eagerly collects at once, and Lazily waits for the first subscriber.
 * Any other strategy reacts to the commands it derives from the subscriber count.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class LaunchSharingContinuation<T>(
    private val strategy: SharingStarted,
    private val upstream: Flow<T>,
    private val shared: MutableSharedFlow<T>,
    private val initialValue: T
    ) {
        suspend fun launchSharing() {
            if (strategy === SharingStarted.Eagerly) {
                upstream.collect(shared)
                return
            }
            // wait for the first subscriber before collecting
            if (strategy === SharingStarted.Lazily) {
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
                return
            }
            // a new command cancels the work started for the previous one
            strategy.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest {
                    command ->
                    when(command) {
                        // START suspends here until upstream completes or the next distinct
                        // command cancels this block.
                        SharingCommand.START -> upstream.collect(shared)
                        SharingCommand.STOP -> {}
                        // With no initial value (NO_VALUE), the replay cache is cleared; otherwise
                        // the initial value is emitted in its place.
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> if (initialValue === NO_VALUE) shared.resetReplayCache() else shared.tryEmit(initialValue)
                    }
                }
    }
}
