/*
 * Adapts an upstream flow into a PageError flow by wrapping each downstream collector in a
 * MapNotNullCollector on collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow3(
    val upstream: Flow<Any?>,
    val networkMonitor: NetworkMonitor
) : Flow<PageError> {

    override suspend fun collect(collector: FlowCollector<PageError>) {
        upstream.collect(MapNotNullCollector(collector, networkMonitor))
    }

}
