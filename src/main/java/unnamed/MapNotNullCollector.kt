package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector(
    private val collector: FlowCollector<PageError>,
    private val networkMonitor: NetworkMonitor
) : FlowCollector<Any?> {

    // A missing list becomes a connectivity-dependent error, an empty one NoMatches; anything else emits nothing
    override suspend fun emit(value: Any?) {
        // Connectivity is checked per null value; non-null values must be Lists or the cast
        // throws.
        val state = when {
            value == null -> if (networkMonitor.isConnected) PageError.UnknownReason else PageError.NoNetwork
            (value as List<*>).isEmpty() -> PageError.NoMatches
            else -> null
        }
        if (state != null) {
            collector.emit(state)
        }
    }

}
