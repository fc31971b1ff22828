package unnamed

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class BooleanFlowCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A missing key counts as false; a value that is not an Preferences throws.
        val onboardingCompleted = (value as Preferences).get(FootballPreferenceKeys.onboardingCompleted) ?: false

        downstream.emit(onboardingCompleted)
    }
}
