package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences as AttributeHolder

class OddsProviderNameFlow(val upstream: Flow<AttributeHolder>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each upstream item yields exactly one emission.
        upstream.collect(OddsProviderNameCollector(collector))
    }

    class OddsProviderNameCollector(val downstream: FlowCollector<String>) : FlowCollector<AttributeHolder> {
        override suspend fun emit(value: AttributeHolder) {
            // A missing, empty or whitespace-only name becomes an empty string, so downstream
            // never receives null.
            val providerName = value[FootballPreferenceKeys.oddsProviderName]
            downstream.emit(if (providerName.isNullOrBlank()) "" else providerName)
        }
    }
}
