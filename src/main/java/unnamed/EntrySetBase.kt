package unnamed

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractMutableSetBase<E>() {

    final override fun contains(element: E): Boolean = containsEntry(element)

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    // Falls back to the plain set removal unless a subclass handles entries itself
    @Suppress("UNCHECKED_CAST")
    open fun removeEntry(element: Map.Entry<*, *>): Boolean = super.remove(element as E)

    /**
     * Final so every removal goes through removeEntry, the one hook subclasses override.
     */
    final override fun remove(element: E): Boolean = removeEntry(element)

}
