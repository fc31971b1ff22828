/*
 * Edits preferences atomically: the transform runs on a mutable copy of the current data, and the
 * result is stored and returned.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

public suspend fun DataStore<Preferences>.edit(
    transform: suspend (MutablePreferences) -> Unit
): Preferences {
    return updateData { it.toMutablePreferences().apply { transform(this) } }
}
