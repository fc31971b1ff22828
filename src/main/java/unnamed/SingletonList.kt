/*
 * Exposes one value as a size-1 IndexedCollection that cannot be modified.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * Read-only collection holding a single value at a fixed index.
 */
internal class SingletonList<T : Any>(
    val value: T,
    val index: Int
) : IndexedCollection<T>() {

    override val size: Int
        get() = 1

    /**
     * Only the stored index yields the value: with index 3, get(3) returns value and get(0)
     * returns null.
     */
    override fun get(i: Int) = if (i == index) value else null

    override fun set(i: Int, value: T) {
        throw IllegalStateException()
    }

    /**
     * Yields value exactly once, ignoring index.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var isFirst = true
        override fun hasNext() = isFirst

        override fun next(): T {
            if (isFirst) isFirst = false
            else throw NoSuchElementException()
            return value
        }
    }
}
