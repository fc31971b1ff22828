/*
 * Extras that can be read and changed by typed key, seeded with the given extras' entries.
 */
package unnamed

class MutableExtras(
    initialExtras: Extras = Extras.Empty
) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> get(key: Extras.Key<T>): T? = map[key] as T?

    operator fun <T> set(key: Extras.Key<T>, value: T) {
        map[key] = value
    }
}
