/*
 * Buffers items in an unbounded channel and launches a consumer loop in the given scope when the
 * active-job count moves up from zero. If the scope has a Job, a handler on it gets the callbacks
 * and this consumer when that Job completes.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ChannelConsumer<T>(
    @JvmField val scope: CoroutineScope,
    onComplete: OnComplete,
    onUndeliveredElement: OnUndeliveredElement,
    @JvmField val consumeMessage: suspend (message: T) -> Unit,
) {
    @JvmField
    val channel = Channel<ChannelItem<T>>(capacity = Channel.UNLIMITED)

    @JvmField
    val activeJobCount = AtomicInteger(0)

    init {
        scope.coroutineContext[Job]?.let { parent ->
            parent.invokeOnCompletion(ChannelCompletionHandler(onComplete, this, onUndeliveredElement))
        }
    }

    fun enqueue(item: ChannelItem<T>) {
        val channelResult = channel.trySend(item)
        if (channelResult.isClosed) throw channelResult.exceptionOrNull()
            ?: ClosedChannelException("Channel was closed normally")
        check(channelResult.isSuccess)
        // Only the call that sees zero launches ConsumeLoop; later calls only raise the count.
        if (activeJobCount.getAndIncrement() == 0) {
            scope.launch(block = ConsumeLoop(this, null))
        }
    }
}
