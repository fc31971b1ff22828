package unnamed

import android.content.SharedPreferences

/**
 * A set of strings kept in [prefs] under [key], written as the items joined by [separator] (each
 * item followed by it).
 */
class PersistentSetCache(val prefs: SharedPreferences, val key: String, val separator: String) {
    val items: MutableSet<String> = LinkedHashSet()
}
