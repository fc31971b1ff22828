/*
 * Looks up key in values, returning null when nothing is stored.
 */
package unnamed

inline fun <T> ValueStore.getValueOrNull(key: StoreKey<T>): T? {
    val defaultValue: () -> T? = { null }
    return values[key] as? T ?: defaultValue()
}
