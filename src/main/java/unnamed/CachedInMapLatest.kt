package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Emits the latest paging data paired with the scope it is cached in
suspend inline fun <T> FlowCollector<PagingPair<T>>.emitPagingPair(
    cachedScope: CoroutineScope,
    result: PagingDataHolder<T>
) {
    // Suspends until the collector accepts the pair.
    emit(PagingPair(cachedScope, result))
}
