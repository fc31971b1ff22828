/*
 * Presents the keys of a BackingMap as a mutable set view. Size, lookup, iteration, removal and
 * clearing all act directly on the map. Adding keys throws UnsupportedOperationException.
 */
package unnamed

class KeySet<T>(
    private val backing: BackingMap<T, *>
) : AbstractMutableSet<T>() {
    override val size: Int get() = backing.size
    override fun isEmpty() = backing.isEmpty()
    override fun contains(element: T) = backing.containsKey(element)
    override fun clear() = backing.clear()
    override fun add(element: T): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<T>): Boolean = throw UnsupportedOperationException()
    override fun iterator(): MutableIterator<T> = BackingMap.KeysIterator(backing)
    override fun remove(element: T): Boolean {
        backing.checkIsMutable()
        // findKey gives a negative index for an absent key, so remove returns false and leaves the
        // map unchanged.
        val index = backing.findKey(element)
        if (index < 0) {
            return false
        }
        backing.removeKeyAt(index)
        return true
    }
    /**
     * Mutability is checked first, so a read-only map fails even when nothing would be removed.
     */
    override fun removeAll(elements: Collection<T>): Boolean = backing.checkIsMutable().run { super.removeAll(elements) }
    override fun retainAll(elements: Collection<T>): Boolean = backing.checkIsMutable().run { super.retainAll(elements) }
}
