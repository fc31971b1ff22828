package unnamed

/**
 * Holder of typed values, each looked up by a [Key].
 */
abstract class AttributeHolder {
    /**
     * Returns the value stored for [key].
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * Returns all stored values by key.
     */
    abstract fun getAll(): Map<Key<*>, Any?>

    /**
     * A key identified by its [name]; keys with the same name are equal.
     */
    class Key<T>(val name: String) {
        // Equality ignores T, so same-named keys of different types address one entry.
        override fun equals(other: Any?) = other is Key<*> && name == other.name
        override fun hashCode() = name.hashCode()
        override fun toString() = name
    }

    /**
     * Typed entry without members.
     */
    class Entry<T>
}
