package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The football preferences file that [FootballPrefs] reads and writes (keys in [FootballPreferenceKeys]). */
val Context.footballDataStore: DataStore<Preferences> by preferencesDataStore(name = "apex_football_preferences")
