/*
 * Provides a read-only set of the map's keys. size and contains delegate to the map, and iteration
 * walks the map's trie nodes.
 */
package unnamed

internal class MapKeySet<out K, out V>(private val map: PersistentHashMap<K, V>) : BaseSet<K>(0), ImmutableSet<K> {
    override val size: Int
        get() = map.size

    override fun contains(element: @UnsafeVariance K): Boolean {
        return map.containsKey(element)
    }

    override fun iterator(): Iterator<K> {
        // One iterator state per trie level.
        return MapKeyIterator(
            map.node, Array(8) {
                TrieIteratorState()
            }
        )
    }
}
