/*
 * Presents delegate in reverse order without copying it: get maps an index through
 * reversedElementIndex, and the iterator starts at reversedPositionIndex, then swaps next and
 * previous.
 */
package unnamed

internal class ReadOnlyList<T>(private val delegate: List<T>) : AbstractList<T>() {

    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T = delegate[index.reversedElementIndex(this)]

    override fun iterator(): Iterator<T> = listIterator()

    override fun listIterator(): ListIterator<T> = listIterator(0)

    override fun listIterator(index: Int): ListIterator<T> = ReadOnlyListIterator(index)

    private inner class ReadOnlyListIterator(index: Int) : ListIterator<T> {
        private val iterator = delegate.listIterator(index.reversedPositionIndex(this@ReadOnlyList))

        override fun hasNext(): Boolean = iterator.hasPrevious()

        override fun hasPrevious(): Boolean = iterator.hasNext()

        override fun next(): T = iterator.previous()

        // Maps the delegate's position back: with size 3, an iterator at delegate position 3 has
        // previousIndex 2, giving nextIndex 2 - 2 = 0, the first reversed element.
        override fun nextIndex(): Int =
            this@ReadOnlyList.lastIndex - iterator.previousIndex()

        override fun previous(): T = iterator.next()

        override fun previousIndex(): Int =
            this@ReadOnlyList.lastIndex - iterator.nextIndex()
    }
}
