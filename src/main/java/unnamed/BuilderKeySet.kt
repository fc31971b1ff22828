/*
 * Exposes the keys of a w77 builder as a set view. Size, lookups, clearing and removal go straight
 * to the builder, so changes show up on both sides, while adding a bare key is refused.
 */
package unnamed

internal class BuilderKeySet<K, V>(
    private val builder: w77<K, V>
) : EntrySetBase<K>() {

    override val size: Int
        get() = builder.size

    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: K): Boolean {
        return builder.containsKey(element)
    }

    override fun iterator(): Iterator<K> {
        return BuilderKeysIterator(builder, Array(8) { TrieNodeImpl<K, V>() })
    }

    /**
     * The containsKey check decides the Boolean result, which the builder's own remove is not
     * asked to supply.
     */
    override fun remove(element: K): Boolean {
        return if (builder.containsKey(element)) {
            builder.remove(element)
            true
        } else {
            false
        }
    }

}
