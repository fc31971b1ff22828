/*
 * Forwards diff updates to callback with each position shifted by the current count of leading
 * placeholders, so updates computed on the stored items land correctly in the padded list. An
 * insert at position 0 or at the end first turns existing placeholders into items, and a removal
 * there first turns items back into placeholders. Both are reported as onChanged calls with a
 * payload, and only the remainder becomes a real insert or removal. leadingOffset, trailingOffset
 * and size change after each call, so the calls must arrive in the order the diff produces them.
 */
package unnamed

import kotlin.math.min

// Placeholder states: 2 after items became placeholders, 3 after placeholders became items
private const val PLACEHOLDER_STATE_UNVISITED = 1
private const val PLACEHOLDER_STATE_VISITED = 2
private const val PLACEHOLDER_STATE_SUBMITTED = 3

/**
 * [ListUpdateCallback] that shifts updates by the leading placeholders of [PaddedItemSource] snapshots
 * and reports placeholder transitions as changes.
 */
class PlaceholderAwareUpdateCallback<T>(
        oldList: PaddedItemSource<T>,
        @JvmField val newList: PaddedItemSource<T>,
        @JvmField val callback: ListUpdateCallback
) : ListUpdateCallback {
    /**
     * Starts as the old list's leading placeholder count and is added to every forwarded position.
     */
    @JvmField var leadingOffset: Int = oldList.offset
    /**
     * Count of trailing placeholders still available, starting from the old list's pageSize.
     */
    @JvmField var trailingOffset: Int = oldList.pageSize

    @JvmField var leadingState: Int = PLACEHOLDER_STATE_UNVISITED
    @JvmField var trailingState: Int = PLACEHOLDER_STATE_UNVISITED

    /**
     * Item count as updates are applied, used to tell an append at the end from an insert inside
     * the list.
     */
    @JvmField var size = oldList.capacity

    override fun onInserted(position: Int, count: Int) {
        val changeType = ChangePayload.PLACEHOLDER_TO_ITEM
        // Any position before the end takes this branch, and so does an append once trailingState
        // is VISITED.
        val isLeading = position < size || trailingState == PLACEHOLDER_STATE_VISITED
        if (isLeading) {
            if (position > 0 || leadingState == PLACEHOLDER_STATE_VISITED) {
                callback.onInserted(leadingOffset + position, count)
            } else {
                // For example, with leadingOffset 5 and 7 items inserted at 0, rows 0 to 4 change
                // from placeholders to items, leadingOffset becomes 0, and 2 items are inserted at
                // 0.
                val changed = min(count, leadingOffset)

                if (changed > 0) {
                    leadingState = PLACEHOLDER_STATE_SUBMITTED
                    callback.onChanged(leadingOffset - changed, changed, changeType)
                    leadingOffset -= changed
                }
                if (count - changed > 0) callback.onInserted(leadingOffset, count - changed)
            }
        } else {
            // Appended items first take the place of trailing placeholders. With trailingOffset 2
            // and 3 items, 2 rows change and 1 is inserted after them.
            val changed = min(count, trailingOffset)
            if (changed > 0) {
                trailingState = PLACEHOLDER_STATE_SUBMITTED
                callback.onChanged(position + leadingOffset, changed, changeType)
                trailingOffset -= changed
            }
            if (count - changed > 0) {
                callback.onInserted(leadingOffset + position + changed, count - changed)
            }
        }
        size += count
    }

    override fun onRemoved(position: Int, count: Int) {
        val changeType = ChangePayload.ITEM_TO_PLACEHOLDER
        val isLeading = position + count < size || trailingState == PLACEHOLDER_STATE_SUBMITTED
        if (isLeading) {
            if (position > 0 || leadingState == PLACEHOLDER_STATE_SUBMITTED) {
                callback.onRemoved(position + leadingOffset, count)
            } else {
                // Only as many items become placeholders as the new list has extra leading
                // placeholders. For example, with leadingOffset 2, new offset 4 and 3 removed at
                // 0: 1 row is removed at 2, then 2 rows change, and leadingOffset becomes 4.
                val changed = min(newList.offset - leadingOffset, count).coerceAtLeast(0)
                if (count - changed > 0) callback.onRemoved(leadingOffset, count - changed)
                if (changed > 0) {
                    leadingState = PLACEHOLDER_STATE_VISITED
                    callback.onChanged(leadingOffset, changed, changeType)
                    leadingOffset += changed
                }
            }
        } else {
            // The new pageSize caps how many removed tail items are kept as placeholders, and
            // coercing to 0 stops a negative count when it has shrunk.
            val changed = min(newList.pageSize - trailingOffset, count).coerceAtLeast(0)
            if (changed > 0) {
                trailingState = PLACEHOLDER_STATE_VISITED
                callback.onChanged(position + leadingOffset, changed, changeType)
                trailingOffset += changed
            }
            if (count - changed > 0) callback.onRemoved(position + leadingOffset + changed, count - changed)
        }
        size -= count
    }

    /**
     * Moves and plain changes never alter the placeholder counts, so they only need the leading
     * shift.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        callback.onMoved(fromPosition + leadingOffset, toPosition + leadingOffset)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        callback.onChanged(position + leadingOffset, count, payload)
    }
}
