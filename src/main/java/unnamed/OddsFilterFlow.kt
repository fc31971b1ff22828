/*
 * Passes on an upstream odds-provider value only when it differs from the first name currently
 * read from the football prefs store, with null and empty treated as equal.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.Flow

class OddsFilterFlow(private val upstream: Flow<String?>, private val owner:ScoresOddsController): Flow<String?> {
    override suspend fun collect(collector:FlowCollector<String?>) {
        upstream.collect { op ->
            val firstOrNull = OddsProviderNameFlow(owner.footballPrefs.store.data).firstOrNull()
            if ((firstOrNull ?: "") != (op ?: "")) {
                collector.emit(op)
            }
        }
    }
}
