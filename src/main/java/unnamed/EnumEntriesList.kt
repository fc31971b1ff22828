/*
 * Presents an enum's entries array as a read-only List that serializes as a SerializedEnumEntries
 * replacement and answers lookups by ordinal instead of scanning.
 */
package unnamed

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(),
    EnumEntries<T>,
    Serializable {

    private fun writeReplace(): Any = SerializedEnumEntries(entries)

    override val size: Int
        get() = entries.size

    /**
     * A constant whose ordinal is out of range, or whose slot holds a different constant, counts
     * as absent.
     */
    override fun contains(element: T): Boolean = element.ordinal in entries.indices && entries[element.ordinal] == element

    override fun get(index: Int): T = entries[index]

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Lookup checks only the ordinal slot, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
