package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * The read-only side of a [VersionedHolder]: emits each published value, also when it equals the
 * one before (its version differs); the initial empty state emits nothing.
 */
class VersionedFlow<T : Any>(private val source: StateFlow<Pair<Int, T?>>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { versioned -> versioned.second?.let { collector.emit(it) } }
    }
}
