/*
 * Orders items in one of three ways chosen by kind, casting both arguments to that mode's type.
 * Kind 0 sorts TimestampedItem by timestamp newest first, with nulls first. Kind 1 compares File
 * names on their first prefixLength characters only. Any other kind sorts CardGroup by the first
 * card's score, highest first.
 */
package unnamed

import java.io.File

class ItemComparator3(
    private val kind: Int
) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            0 -> {
                val o11 = o1 as TimestampedItem
                val o22 = o2 as TimestampedItem
                val a = o11.timestamp
                // Either argument being null puts that item first; two nulls are equal.
                if (a == null) {
                    if (o22.timestamp == null) 0 else -1
                } else {
                    val b = o22.timestamp
                    if (b == null) 1 else b.compareTo(a)
                }
            }
            1 -> {
                val o11 = o1 as File
                val o22 = o2 as File
                val end = FileSortSettings.prefixLength
                val name1 = o11.name.take(end)
                val name2 = o22.name.take(end)
                name1.compareTo(name2)
            }
            else -> {
                val o11 = o1 as NewsAdModel.CardGroup
                val o22 = o2 as NewsAdModel.CardGroup
                val a = o22.firstCard().score
                val b = o11.firstCard().score
                a.compareTo(b)
            }
        }
    }
}
