/*
 * Gives a read-only view of a persistent hash map's values. Size and contains defer to the map,
 * and iteration walks the trie from its root using eight preallocated stack elements.
 */
package unnamed

class MapValuesCollection2<K, V>(
    val map: PersistentHashMap<K, V>
) : AbstractCollection<V>() {
    override val size: Int
        get() = map.size

    override fun contains(element: V): Boolean =
        map.containsValue(element)

    override fun iterator(): Iterator<V> {
        val node = map.root
        val path = arrayOfNulls<TrieStackElement<K, V>>(8)
        for (index in path.indices) path[index] = ValuesStackElement()

        return MapValuesIterator(node, path)
    }
}
