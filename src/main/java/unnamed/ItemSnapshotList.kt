/*
 * Presents loaded items as a read-only list with offset leading and trailingCount trailing null
 * placeholders around them.
 */
package unnamed

public class ItemSnapshotList<T : Any>
internal constructor(
    private val offset: Int,
    private val trailingCount: Int,
    private val items: ArrayList<T?>,
) : ItemListBase<T?>() {

    override val size get() = offset + items.size + trailingCount

    /**
     * For example, with offset 2, three items and trailingCount 1, size is 6. Indices 0–1 give
     * null, 2–4 give items[0..2], 5 gives null, and 6 or any negative index throws.
     */
    override fun get(index: Int): T? {
        return when {
            index in 0 until offset -> null
            index in offset until offset + items.size -> items[index - offset]
            index in offset + items.size until size -> null
            else -> throw IndexOutOfBoundsException(
                "Illegal attempt to access index $index in ItemSnapshotList of size $size"
            )
        }
    }
}
