/*
 * Pairs a RecyclerView DiffUtil result with a Boolean flag.
 */
package unnamed

class DiffResultHolder(
    val diff: androidx.recyclerview.widget.DiffUtil.DiffResult,
    val flag: Boolean
)
