/*
 * Feeds a producer with converted values of one preference key. It registers a change listener,
 * pushes the current value once, then waits until the producer closes and unregisters the
 * listener.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun prefsFlowJob(
    preferencesStore: PreferencesStore,
    key: String,
    converter: (String?) -> Any?,
    producerScope: ProducerScope<Any?>,
) {
    val listener = PreferenceChangeListener(key, producerScope, converter)

    preferencesStore.preferences.registerOnSharedPreferenceChangeListener(listener)
    // SharedPreferences holds its listeners only weakly, so this strong reference keeps the
    // listener alive.
    preferencesStore.listeners.add(listener)

    listener.onSharedPreferenceChanged(preferencesStore.preferences, key)

    producerScope.awaitClose {
        preferencesStore.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        preferencesStore.listeners.remove(listener)
    }
}
