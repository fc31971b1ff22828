package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

internal suspend fun <T, R> CoroutineScope.combineInternal(
    flows: Array<out Flow<T>>,
    arrayFactory: () -> Array<T>?,
    transform: suspend (FlowCollector<R>, Array<T>) -> Unit,
    collector: FlowCollector<R>
) {
    val size = flows.size
    if (size == 0) return

    // Each slot starts as hq4.x; the first value replacing it counts that flow as having emitted.
    val latest = Array<Any?>(size) { hq4.x }
    val channel = Channel<IndexedValue<T>>(size)
    val remainingEmitters = AtomicInteger(size)

    // Launch flows
    repeat(size) { index ->
        launch {
            try { flows[index].collect(CombineEmitter(channel, index)) }
            finally { if (remainingEmitters.decrementAndGet() == 0) channel.close() }
        }
    }

    var active = size
    val seen = ByteArray(size)
    // Bumping the token per batch marks a new batch without clearing seen.
    var seenToken = 0.toByte()

    while (true) {
        var element = channel.receiveCatching().getOrNull() ?: break
        // Start a new seen session
        seenToken = (seenToken + 1).toByte()

        while (true) {
            val index = element.index
            val prev = latest[index]
            latest[index] = element.value

            if (prev === hq4.x) {
                active--
            }

            // A second value from the same flow ends the batch after being stored, so each flow
            // contributes at most one value per transform.
            if (seen[index] == seenToken) break
            seen[index] = seenToken

            // Drains already-queued values without suspending.
            element = channel.tryReceive().getOrNull() ?: break
        }

        // Nothing is emitted until every flow has produced a value.
        if (active == 0) {
            // Pass the latest values directly unless the factory supplies a fresh array
            val reusableArray = arrayFactory()
            if (reusableArray == null) {
                @Suppress("UNCHECKED_CAST")
                transform(collector, latest as Array<T>)
            } else {
                @Suppress("UNCHECKED_CAST")
                latest.copyInto(reusableArray as Array<Any?>)
                transform(collector, reusableArray)
            }
        }
    }
}

private class CombineEmitter<T>(
    private val channel: Channel<IndexedValue<T>>,
    private val index: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        channel.send(IndexedValue(index, value))
        // Yielding lets other emitters and the receiver run between sends.
        yield()
    }
}
