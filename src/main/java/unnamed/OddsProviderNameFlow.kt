/*
 * Maps each preferences snapshot from the upstream flow to the stored odds provider name, emitting
 * one string per upstream value through a wrapping collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class OddsProviderNameFlow(val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(OddsProviderNameCollector(collector))
    }

    class OddsProviderNameCollector(val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val providerName = value[FootballPreferenceKeys.oddsProviderName]
            // A missing or blank name is emitted as an empty string.
            downstream.emit(if (providerName.isNullOrBlank()) "" else providerName)
        }
    }
}
