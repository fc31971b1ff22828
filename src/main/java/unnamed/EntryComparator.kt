/*
 * Orders entries newest first, with sortKey picking the meaning: 0 treats items as InstrumentData
 * compared by timestamp, and any other value treats them as Files compared by last-modified time.
 * Items of the wrong type throw ClassCastException.
 */
package unnamed

import java.io.File
import java.util.Comparator

class EntryComparator(private val sortKey: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when (sortKey) {
            0 -> {
                val firstData = first as InstrumentData
                val secondData = second as InstrumentData
                val longValue = firstData.timestamp
                // Entries without a timestamp sort first; the rest newest first
                if (longValue == null) (if (secondData.timestamp == null) 0 else -1) else secondData.timestamp?.compareTo(longValue) ?: 1
            }
            else -> {
                (second as File).lastModified().compareTo((first as File).lastModified())
            }
        }
    }

}
