/*
 * Makes a map entry whose setValue writes through to the builder behind a persistent-map iterator.
 * It updates its own value and puts the new value into the builder. If the trie is flagged as
 * modified, it moves the trie back to the key it was on. It then syncs the expected modification
 * count, so the iterator does not treat this write as a concurrent change.
 */
package unnamed

import java.util.NoSuchElementException

class IteratorEntry<K, V>(
    val iterator: PersistentMapIterator<K, V>,
    key: K,
    value: V
) : ImmutableEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    override var value = value
        private set

    override fun setValue(newValue: V): V {
        val oldValue = value
        value = newValue
        with(iterator) {
            trie.builder.run {
                // If the builder no longer holds the key, only this entry's value changes and the
                // old value is returned.
                if (!containsKey(key)) return oldValue
                // Writing may restructure the trie, so the iterator is re-seated on its current key afterwards.
                if (trie.isModified) {
                    if (!trie.isModified) throw NoSuchElementException()
                    val node = trie.path[trie.pathLastIndex]
                    val oldKey = node.buffer[node.index]
                    put(key, newValue)
                    @Suppress("UNCHECKED_CAST")
                    trie.update(oldKey.hashCode(), root, oldKey as K, 0)
                } else put(key, newValue)
                trie.expectedModCount = modCount
            }
        }
        return oldValue
    }
}
