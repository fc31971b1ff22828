/*
 * Wraps a lazily opened private SharedPreferences file and exposes one key at a time as a Flow.
 * The Flow emits the current value first, then emits again on each change to that key.
 * Construction schedules the file load on a background executor. Listeners created by observers
 * stay in a shared list, guarded by that list's lock, until their flow closes.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

open class PreferencesStore(context: Context, prefsName: String) {

    /**
     * Kotlin's default lazy is synchronized, so the background touch and a caller's first read
     * open the file only once.
     */
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    val sharedPreferences: SharedPreferences get() = preferences

    val listeners = ArrayList<SharedPreferences.OnSharedPreferenceChangeListener>()

    init {
        // Touching the lazy preferences on the io pool loads the file off the constructing thread.
        ThreadPools.backgroundExecutor.execute { preferences }
    }

    /**
     * The getter runs both for the initial value and inside each change callback for the matching
     * key.
     */
    fun observePreference(key: String, getter: (SharedPreferences) -> Any?): Flow<Any?> {
        return callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changedKey ->
                if (changedKey == key) {
                    // trySend does not suspend, so it can be called from the callback. It fails
                    // instead of waiting if the flow's buffer is full.
                    trySend(getter(prefs))
                }
            }
            // SharedPreferences holds its listeners weakly, so a strong reference is kept while observing.
            synchronized(listeners) { listeners.add(listener) }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            // The current value is sent after registering, so a change between the two steps is
            // not lost, though it may then be emitted twice.
            trySend(getter(preferences))
            // awaitClose holds the flow open until the collector cancels, then unregisters the
            // listener and drops the strong reference.
            awaitClose {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
                synchronized(listeners) { listeners.remove(listener) }
            }
        }
    }
}
