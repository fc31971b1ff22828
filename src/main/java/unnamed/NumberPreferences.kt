/*
 * Wraps a named preference store; number reads the "number" key and gives an empty string when it
 * is absent, and saveValue writes any string key through apply.
 */
package unnamed

import android.content.Context

class NumberPreferences (
    context: Context, name: String
) : PreferencesStore(context, name) {
    val number: String
        get() = preferences.getString("number", "") ?: ""

    companion object {
        @JvmStatic
        fun saveValue(prefs: NumberPreferences, key: String, value: String) {
            val editor = prefs.preferences.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }
}
