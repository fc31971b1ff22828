/*
 * A preference key with an optional Long value. toString renders it as Preference(key=…, value=…).
 */
package unnamed

data class PreferenceEntry(val key: String, val value: Long?) {
    override fun toString(): String = "Preference(key=$key, value=$value)"
}
