/*
 * Mutable builder over a persistent hash map: edits replace a trie root held here, and build()
 * wraps the current root and size back into a PersistentHashMap. put and remove reset
 * previousValue, pass this builder into the trie call, and return whatever previousValue holds
 * afterwards. updateSize changes size and bumps modCount together. The entries, keys and values
 * views all wrap this builder.
 */
package unnamed

internal class PersistentHashMapBuilder<K, V>(private var source: PersistentHashMap<K, V>) :
    AbstractMutableMap<K, V>(), MutableMapListener<K, V> {

    private var ownership = NullChecks2(0)
    private var root = source.d
    override var size = source.d()
        private set
    var previousValue: V? = null
    var modCount = 0
        private set

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = MapBuilderEntries(this)

    override val keys: MutableSet<K>
        get() = BuilderKeySet(this)

    override val values: MutableCollection<V>
        get() = BuilderValues2(this)

    /**
     * Goes through updateSize, so modCount changes even when the map was already empty.
     */
    override fun clear() {
        root = TrieNode.e
        updateSize(0)
    }

    override fun containsKey(key: K): Boolean {
        return root.d(key.hashCode(), 0, key)
    }

    override fun get(key: K): V? {
        return root.g(key.hashCode(), 0, key)
    }

    override fun build(): PersistentHashMap<K, V> {
        val root = root
        val source = source
        // When root is the same instance as source.d the earlier map is returned unchanged;
        // otherwise a new ownership is taken and a new map wraps the root, and either result
        // becomes source, so a second build with no edits in between returns the same map.
        val result = if (root === source.d) {
            source
        } else {
            ownership = NullChecks2(0)
            PersistentHashMap(this.root, size)
        }
        this.source = result
        return result
    }

    fun updateSize(newSize: Int) {
        size = newSize
        modCount++
    }

    override fun put(key: K, value: V): V? {
        previousValue = null
        root = root.l(key.hashCode(), key, value, 0, this)
        return previousValue
    }

    override fun putAll(from: Map<out K, V>) {
        // Only a PersistentHashMap, or a builder built into one, takes the trie merge path; any
        // other map is added entry by entry through put.
        val fromMap = from as? PersistentHashMap<K, V>
            ?: (from as? PersistentHashMapBuilder<K, V>)?.build()
        if (fromMap == null) {
            super.putAll(from)
            return
        }

        // Merge the other trie directly; the counter collects keys present in both maps.
        val intersectionCounter = ModificationCounter(0)
        val oldSize = size
        root = root.m(fromMap.d, 0, intersectionCounter, this)
        // Example: with oldSize 5, fromMap.e 3 and a counter of 1, newSize is 5 + 3 - 1 = 7.
        val newSize = oldSize + fromMap.e - intersectionCounter.a
        // Skipping updateSize when the count is unchanged leaves modCount alone when every key was
        // already present.
        if (oldSize != newSize) {
            updateSize(newSize)
        }
    }

    override fun remove(key: K): V? {
        previousValue = null
        // A null result from the trie is replaced by TrieNode.e, so root is never null.
        root = root.n(key.hashCode(), key, 0, this) ?: TrieNode.e
        return previousValue
    }

    override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.o(key.hashCode(), key, value, 0, this) ?: TrieNode.e
        // The result rests on size alone: true only when the trie call changed the size.
        return oldSize != size
    }
}
