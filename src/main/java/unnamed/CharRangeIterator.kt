/*
 * Steps through Char codes from start toward end by step, keeping the next code and a flag that
 * clears once end itself has been returned.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a range of Char values.
 */
class CharRangeIterator(start: Char, private val end: Char, private val step: Int) : CharIterator() {
    private var hasRemaining: Boolean = if (step > 0) start <= end else start >= end
    private var next: Int = if (!hasRemaining) end.code else start.code

    override fun hasNext(): Boolean = hasRemaining

    override fun nextChar(): Char {
        val value = next.toChar()
        // Reaching end returns it once and then clears the flag; for example 'a' to 'c' by 1
        // yields a, b, c.
        if (next == end.code) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        }
        else {
            next += step
        }
        return value
    }
}
