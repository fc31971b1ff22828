/*
 * Pairs each element of a wrapped iterator with its zero-based position.
 */
package unnamed

class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): IndexedValue<T> {
        // A negative index means the count has overflowed Int.
        val current = index++
        if (current < 0) {
            CollectionUtils.throwIndexOverflow()
        }
        return IndexedValue(current, iterator.next())
    }
}
