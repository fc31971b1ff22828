/*
 * Exposes a persistent hash map's entries as a read-only set whose size and lookups go straight to
 * the map.
 */
package unnamed

internal class PersistentMapEntrySet<K, V>(
    private val map: PersistentHashMap<K, V>
) : AbstractSet<Map.Entry<K, V>>(), SizedSet<Map.Entry<K, V>> {
    override val size: Int
        get() = map.size

    override fun contains(element: Map.Entry<K, V>): Boolean {
        val key = element.key
        // A stored null value skips the let, so an entry with a null value matches only when its
        // key is present in the map.
        return map[key]?.let { it == element.value } ?:
        (element.value == null && map.containsKey(element.key))
    }

    // One trie iterator for each of the eight levels.
    override fun iterator(): Iterator<Map.Entry<K, V>> = PersistentMapEntryIterator(
        map.node, Array<TrieIterator<K, V>>(8) {
            ArrayMapEntryIterator()
        },
    )
}
