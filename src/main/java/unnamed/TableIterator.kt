/*
 * Iterates over groups of a SlotTable from `index` up to `end`. It advances by each group's size,
 * so nested groups are skipped. A table version captured at construction lets `next` detect
 * changes made to the table during iteration.
 */
package unnamed

import java.util.ConcurrentModificationException

class TableIterator(
        index: Int,
        private val end: Int,
        private val table: SlotTable,
) : Iterator<Any> {
    private var index: Int = index
    private val modCount = table.version

    init {
        // Creating the iterator while the table is being written fails immediately.
        if (table.isWriting) {
            throw ConcurrentModificationException()
        }
    }

    override fun hasNext(): Boolean {
        return index < end
    }

    override fun next(): Any {
        if (table.version != modCount) throw ConcurrentModificationException()
        val i = index
        index = i + SlotTableUtils.groupSize(table.groups, i)
        return SlotTableGroup(i, modCount, table)
    }
}
