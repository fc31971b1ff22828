/*
 * Base for channel flows whose subclasses emit values through collectInternal. Inside a producer,
 * collectTo wraps the channel scope in a SendingCollector, so the same collectInternal feeds the
 * channel. When capacity is -3, collect tries to skip the channel. An unchanged context collects
 * directly, and a changed context on the same interceptor is switched without dispatch. Every
 * other case falls back to ChannelFlow's collect.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

abstract class TransformFlow<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    val upstream: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) =
        collectInternal(SendingCollector(scope))

    abstract suspend fun collectInternal(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        // capacity -3: collect without a channel when the context allows it
        if (capacity == -3) {
            val collectContext = coroutineContext
            // Elements that need copying are merged by foldCopies. Otherwise the flow's context
            // overrides the collector's.
            val newContext = if (!context.fold(false, HasCopyableElements)) {
                collectContext + context
            } else {
                foldCopies(collectContext, context, false)
            }
            if (newContext == collectContext) {
                return collectInternal(collector)
            } else if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Sending and no-op collectors pass through as they are. Any other collector is
                // wrapped with the caller's context.
                val target = if (collector !is SendingCollector<*> && collector !is NopCollector) {
                    UndispatchedContextCollector(collector, coroutineContext)
                } else {
                    collector
                }
                withContextUndispatched(newContext, target, threadContextElements(newContext)) {
                    collectInternal(it)
                }
                return
            }
        }
        super.collect(collector)
    }

    override fun toString(): String = "$upstream -> ${super.toString()}"
}
