/*
 * Wraps an upstream flow and passes on only the chat items that are neither hidden nor removed.
 * Filtering happens per emission inside a wrapping collector, so nothing runs until collect is
 * called.
 */
package unnamed

import com.opera.hype.chat.ChatMessages

class FilterNotMessageFlow(upstream: SourceFlow) : Flow3<ChatMessages.Item> {
    val upstream: Flow3<ChatMessages.Item> = upstream


    class FilterNotMessageCollector(val downstream: FlowCollector<ChatMessages.Item>) : FlowCollector<ChatMessages.Item> {
        override suspend fun emit(value: ChatMessages.Item) {
            // An item that is hidden or removed is dropped without being emitted.
            if (!value.isHidden && !value.isRemoved) {
                downstream.emit(value)
            }
        }

    }

    override suspend fun collect(collector: FlowCollector<ChatMessages.Item>) {
        upstream.collect(FilterNotMessageCollector(collector))
    }

}
