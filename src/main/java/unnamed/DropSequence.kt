/*
 * A lazy sequence that skips the first count elements of another. Repeated drops merge into one
 * wrapper, and each iterator skips on its first hasNext or next.
 */
package unnamed

class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DroppableSequence<T> {
    init {
        if (count < 0) throw IllegalArgumentException("count must be non-negative, but was $count.")
    }

    override fun drop(n: Int): Sequence<T> {
        val count = count + n
        // An overflowing sum turns negative, so the drop wraps this sequence. For example, count 5
        // and n 2 give DropSequence(sequence, 7).
        return if (count < 0) DropSequence(this, n) else DropSequence(sequence, count)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}
