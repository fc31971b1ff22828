/*
 * Collects a cache's shared indexed events until the first null entry and forwards each value to
 * one downstream collector. Entries whose index is not above the last forwarded index are dropped,
 * so repeated or stale replays never reach the collector.
 */
package unnamed

class CachedPageEventDownstream(val source: PageEventCache<Any?>) {
    // Forwards only values whose index is above the last forwarded one.
    suspend fun collectDownstream(flowCollector: ValueCollector<Any?>) {
        val lastIndex = Anchor()
        // Starting below every Int lets the first value through whatever its index; for example,
        // indices 0, 1, 1, 3 forward 0, 1 and 3.
        lastIndex.value = Int.MIN_VALUE
        TakeWhileFlow({ it != null }, source.sharedEvents)
            .collect(object: ValueCollector<IndexedValue<Any?>?> {
                override suspend fun emit(value: IndexedValue<Any?>?) {
                    if (value!!.index > lastIndex.value) {
                        flowCollector.emit(value.value)
                        lastIndex.value = value.index
                    }
                }
            })
    }
}
