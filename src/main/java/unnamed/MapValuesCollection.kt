/*
 * Provides a live collection view of the values of a MapBuilder2. Size, lookups, clearing and
 * iteration go straight to the backing map. Adding is unsupported, and each removal path first
 * calls backing.checkIsMutable().
 */
package unnamed

internal class MapValuesCollection<V>(private val backing: MapBuilder2<*, V>) : AbstractMutableCollection<V>() {
    override val size: Int get() = backing.size
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<V> = MapBuilder2.ValuesItr(backing)

    override fun remove(element: V): Boolean {
        backing.checkIsMutable()
        // Only the single entry at the found index is removed. Other entries holding an equal
        // value remain.
        val i = backing.indexOfValue(element)
        if (i < 0) {
            return false
        }
        backing.removeValueAt(i)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // The inherited bulk operations remove through iterator(), so mutability is checked once
        // before delegating.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
