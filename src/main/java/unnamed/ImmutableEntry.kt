/*
 * Holds a fixed key and value as a Map.Entry, equal to any entry with equal key and value.
 */
package unnamed

open class ImmutableEntry<K, out V>(final override val key: K, override val value: V) : Map.Entry<K, V> {

    final override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * A null key or value hashes as 0, as the Map.Entry contract requires.
     */
    final override fun hashCode(): Int = (key?.hashCode() ?: 0) xor
            (value?.hashCode() ?: 0)

    final override fun toString(): String = "$key=$value"
}
