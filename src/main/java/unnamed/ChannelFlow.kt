package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base class for flows that are produced through a channel, with a configurable upstream context,
 * buffer capacity and buffer overflow strategy.
 */
abstract class ChannelFlow<T>(
    // upstream context
    @JvmField val context: CoroutineContext,
    // buffer capacity between upstream and downstream context
    @JvmField val capacity: Int,
    // buffer overflow strategy
    @JvmField val onBufferOverflow: BufferOverflow
) : BufferedFlow<T> {
    open fun producer(): Flow<T>? = null

    // extra description for toString
    open fun name(): String? = null

    // abstract function for collecting from channel
    abstract suspend fun collectTo(scope: ProducerScope<T>)

    // a more specific override
    abstract fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    /**
     * coroutineScope waits for the producer and cancels it when collecting fails.
     */
    public override suspend fun collect(collector: FlowCollector<T>) {
        coroutineScope {
            collector.emitAll(produceImpl(this))
        }
    }

    open fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        val broadcastChannel =
            if (capacity == -3) -2 // optional channel (-3) falls back to the default buffer (-2)
            else capacity

        // ATOMIC start means collectTo still begins even if the scope is cancelled before the
        // coroutine starts.
        return scope.produce(context, broadcastChannel, onBufferOverflow = onBufferOverflow, start = CoroutineStart.ATOMIC) {
            collectTo(this)
        }
    }

    /**
     * Example under SUSPEND: capacities 3 and 4 combine to 7; a sum that overflows to negative
     * becomes Int.MAX_VALUE.
     */
    final override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        // note: previous upstream context (specified before) takes precedence
        val newContext = context + this.context
        val newCapacity: Int
        val newOverflow: BufferOverflow
        if (onBufferOverflow != BufferOverflow.SUSPEND) {
            // this additional buffer never suspends => overwrite preceding buffering configuration
            newCapacity = capacity
            newOverflow = onBufferOverflow
        } else {
            // combine capacities (-3: optional channel, -2: default buffer), keep the preceding overflow strategy
            newCapacity = when {
                this.capacity == -3 -> capacity
                capacity == -3 -> this.capacity
                this.capacity == -2 -> capacity
                capacity == -2 -> this.capacity
                else -> (this.capacity + capacity).let { if (it < 0) Int.MAX_VALUE else it } // add up buffering sizes
            }
            newOverflow = this.onBufferOverflow
        }
        // Returning this when nothing changed avoids creating an identical flow.
        if (newContext == this.context && newCapacity == this.capacity && newOverflow == this.onBufferOverflow)
            return this // no update in fact
        return create(newContext, newCapacity, newOverflow)
    }

    // debug toString
    override fun toString(): String {
        val props = ArrayList<String>(4)
        name()?.let { props.add(it) }
        if (context !== EmptyCoroutineContext) props.add("context=$context")
        // -3 is the default here, so it is left out of the text.
        if (capacity != -3) props.add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) props.add("onBufferOverflow=$onBufferOverflow")
        return "${this::class.java.simpleName}[${props.joinToString(", ")}]"
    }
}
