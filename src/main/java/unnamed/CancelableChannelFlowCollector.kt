package unnamed

import kotlinx.coroutines.Job

class CancelableChannelFlowCollector(
    private val controller: Job,
    private val block: suspend ChannelScope<Any?>.() -> Unit,
) {

    /**
     * The completion handler is registered before the block runs, so a job that completes during
     * the block still closes the channel.
     */
    suspend fun collect(scope: ChannelScope<Any?>) {
        // Close the channel as soon as the controlling job completes.
        controller.invokeOnCompletion { scope.close(null) }
        scope.block()
    }
}
