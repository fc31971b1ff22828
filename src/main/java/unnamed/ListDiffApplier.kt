/*
 * Applies the change between two lists of leading entries, items and trailing entries to update
 * callbacks, then returns where a given old position now lies. An empty old or new list skips
 * diffing and reports one insert or remove through listCallback. Otherwise DiffResultComputation
 * runs on diffContext.context, and its flag selects how updateCallback is told. If the flag is
 * set, DiffUtil's updates go through a placeholder-aware wrapper and the leading and trailing
 * ranges are then fixed. If not, the overlapping item range is replaced as a whole. postAction
 * runs before any callback is notified on every path.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.withContext

class ListDiffApplier(
    val diffContext: DiffCallback2<Any>,
    diffScope: DiffScope,
    context: CoroutineContext
) : DiffRunnerBase<Any>(diffScope, context) {
    /**
     * Returns null when either list is empty. Otherwise it returns a position in the new list,
     * which is the diff-mapped position when one is found and the clamped index when not.
     */
    override suspend fun applyDiff(oldList: DiffableList<Any>, newList: DiffableList<Any>, index: Int, postAction: () -> Unit): Int? {
        // With nothing to compare, the whole new list is one insertion at 0. If both lists are
        // empty, this reports an insertion of 0 items.
        if (oldList.size() == 0) {
            postAction()
            diffContext.listCallback.onInserted(0, newList.size())
            return null
        }

        if (newList.size() == 0) {
            postAction()
            diffContext.listCallback.onRemoved(0, oldList.size())
            return null
        }

        // postAction and all callbacks wait until this computation finishes.
        val result = withContext(diffContext.context) {
            DiffResultComputation(oldList, newList, diffContext).compute()
        }

        postAction()
        val callback = diffContext.updateCallback

        postDiffDispatch(oldList, newList, result.diff, callback, result.flag)

        // Maps the old position through the diff when possible, otherwise keeps it inside the new list
        val mappedPosition = if (result.flag) convertOldPositionToNewPosition(index, oldList, newList, result.diff) else null
        // newList.size() is at least 1 here because of the early returns, so the range is never
        // empty. For example, index 12 with a new size of 5 becomes 4.
        return mappedPosition ?: index.coerceIn(0 until newList.size())
    }

    /**
     * Works relative to the leading entries. It returns null when position is not on an old item
     * or when no item within the search window survives the diff.
     */
    private fun convertOldPositionToNewPosition(position: Int, oldList: DiffableList<*>, newList: DiffableList<*>, diff: DiffUtil.DiffResult): Int? {
        val oldCount = oldList.getCount()
        val relativePosition = position - oldList.getLeadingCount()
        if (relativePosition < 0 || relativePosition >= oldCount) {
            return null
        }
        // Searches outwards from the old position, alternating sides, for an item kept by the diff
        for (i in 0 until 30) {
            // For i from 0 to 29 the offsets are 0, 0, 1, -1, 2, -2 … 14, -14. Offset 0 is tried
            // twice, and the search reaches at most 14 items on each side.
            val posAdjustment = i / 2 * (if (i % 2 == 1) -1 else 1)
            val curPos = relativePosition + posAdjustment
            // Near either end some offsets fall outside the old items. Those offsets are skipped
            // and never passed to DiffUtil.
            if (curPos in 0 until oldList.getCount()) {
                val pos = diff.convertOldPositionToNew(curPos)
                if (pos != DiffUtil.DiffResult.NO_POSITION) {
                    // Converts back to an absolute position. For example, relative 3 mapped to 5
                    // with 2 new leading entries returns 7.
                    return pos + newList.getLeadingCount()
                }
            }
        }
        return null
    }

    private fun postDiffDispatch(
        oldList: DiffableList<Any>,
        newList: DiffableList<Any>,
        diff: DiffUtil.DiffResult,
        callback: DiffUpdateCallback,
        indexMapped: Boolean
    ) {
        if (indexMapped) {
            // After dispatch, the wrapper's leadingOffset, trailingOffset and currentSize describe
            // the list reached so far. The steps below bring that state in line with newList.
            val placeholderAwareUpdateCallback = PlaceholderAwareUpdateCallback(oldList, newList, callback)
            diff.dispatchUpdatesTo(placeholderAwareUpdateCallback)

            // Example: new leading 5 and wrapper offset 2 give 3 insertions at 0, after the
            // existing min(oldLeading, 2) entries are marked changed. The change is sent first so
            // its range still refers to positions before the insertion.
            val startPlaceholderDiff = newList.getLeadingCount() - placeholderAwareUpdateCallback.leadingOffset
            val placeholderLeadingChanged = min(oldList.getLeadingCount(), placeholderAwareUpdateCallback.leadingOffset)
            if (startPlaceholderDiff > 0) {
                if (placeholderLeadingChanged > 0) {
                    callback.onChanged(0, placeholderLeadingChanged, PlaceholderChangeType.PLACEHOLDER_POSITION_CHANGE)
                }
                callback.onInserted(0, startPlaceholderDiff)
            } else if (startPlaceholderDiff < 0) {
                // Example: offset 4 and new leading 1 remove 3 at 0. With 4 old leading entries,
                // the 1 entry left at 0 is then marked changed.
                callback.onRemoved(0, -startPlaceholderDiff)
                if ((placeholderLeadingChanged + startPlaceholderDiff) > 0) {
                    callback.onChanged(0, placeholderLeadingChanged + startPlaceholderDiff, PlaceholderChangeType.PLACEHOLDER_POSITION_CHANGE)
                }
            }
            // This must come before endPlaceholderIndex is computed, because that index counts the
            // leading block at its new size.
            placeholderAwareUpdateCallback.leadingOffset = newList.getLeadingCount()

            var placeholderEndChanged = min(oldList.getTrailingCount(), placeholderAwareUpdateCallback.trailingOffset)
            val endPlaceholderDiff = newList.getTrailingCount() - placeholderAwareUpdateCallback.trailingOffset
            // This is the end of the list in the wrapper's state. New trailing entries are
            // appended here, and removals take the last entries: with index 20 and a diff of -3,
            // positions 17 to 19 are removed.
            val endPlaceholderIndex = (placeholderAwareUpdateCallback.currentSize + placeholderAwareUpdateCallback.leadingOffset) + placeholderAwareUpdateCallback.trailingOffset
            val endPlaceholderChangeStart = endPlaceholderIndex - placeholderEndChanged
            // Surviving trailing entries are marked changed only when their start has moved from
            // where they stood in the old list.
            val hasEndPlaceholderListChanged = endPlaceholderChangeStart != oldList.size() - (placeholderEndChanged)
            if (endPlaceholderDiff > 0) {
                callback.onInserted(endPlaceholderIndex, endPlaceholderDiff)
            } else if (endPlaceholderDiff < 0) {
                callback.onRemoved(endPlaceholderIndex + (endPlaceholderDiff), -endPlaceholderDiff)
                placeholderEndChanged += endPlaceholderDiff
            }
            if (placeholderEndChanged > 0 && hasEndPlaceholderListChanged) {
                callback.onChanged(endPlaceholderChangeStart, placeholderEndChanged, PlaceholderChangeType.PLACEHOLDER_POSITION_CHANGE)
            }
            placeholderAwareUpdateCallback.trailingOffset = newList.getTrailingCount()
        } else {
            // With no usable diff, this is the start of the overlap between old and new item
            // ranges, and the next value is its length. Example: old items at 2–11 and new items
            // at 5–8 give start 5 and length 4. The overlap is removed and reinserted.
            val listSizeDiff =  max(oldList.getLeadingCount(), newList.getLeadingCount())
            val listSizeEnd =  min(oldList.getLeadingCount() + oldList.getCount(), newList.getLeadingCount() + newList.getCount()) - listSizeDiff
            if (listSizeEnd > 0) {
                callback.onRemoved(listSizeDiff, listSizeEnd)
                callback.onInserted(listSizeDiff, listSizeEnd)
            }
            // Orders the overlap's two ends so the first is never larger, even when the length is
            // negative because the ranges do not meet.
            val maxListSizeDiff = min(listSizeDiff, listSizeDiff + listSizeEnd)
            val minListSizeEnd = max(listSizeDiff, listSizeDiff + listSizeEnd)

            // Old item positions outside the overlap become placeholders, clamped to the new size.
            // With the example above and a new size of 20, this marks 2–4 and 9–11 as
            // ITEM_TO_PLACEHOLDER.
            val startChangeIndex = oldList.getLeadingCount().coerceAtMost(newList.size())
            val endChangeIndex = (oldList.getLeadingCount() + oldList.getCount()).coerceAtMost(newList.size())
            val itemToPlaceholderChangeDiffStart = maxListSizeDiff - startChangeIndex
            if (itemToPlaceholderChangeDiffStart > 0) {
                callback.onChanged(startChangeIndex, itemToPlaceholderChangeDiffStart, PlaceholderChangeType.ITEM_TO_PLACEHOLDER)
            }

            val itemToPlaceholderChangeDiffEnd = endChangeIndex - minListSizeEnd
            if (itemToPlaceholderChangeDiffEnd > 0) {
                callback.onChanged(minListSizeEnd, itemToPlaceholderChangeDiffEnd, PlaceholderChangeType.ITEM_TO_PLACEHOLDER)
            }

            // The mirror case covers positions that held placeholders before and now hold items.
            // In the example, 5 − 5 gives nothing at the start.
            val startChangeIndex2 = newList.getLeadingCount().coerceAtMost(oldList.size())
            val endChangeIndex2 = (newList.getLeadingCount() + newList.getCount()).coerceAtMost(oldList.size())
            val placeholderToItemChangeDiffStart = maxListSizeDiff - startChangeIndex2
            if (placeholderToItemChangeDiffStart > 0) {
                callback.onChanged(startChangeIndex2, placeholderToItemChangeDiffStart, PlaceholderChangeType.PLACEHOLDER_TO_ITEM)
            }

            val placeholderToItemChangeDiffEnd = endChangeIndex2 - minListSizeEnd
            if (placeholderToItemChangeDiffEnd > 0) {
                callback.onChanged(minListSizeEnd, placeholderToItemChangeDiffEnd, PlaceholderChangeType.PLACEHOLDER_TO_ITEM)
            }

            // Finally the tail is grown or trimmed so the total size matches. For example, old 25
            // and new 20 remove 5 entries starting at 20.
            val diffListSize = newList.size() - oldList.size()
            if (diffListSize > 0) {
                callback.onInserted(oldList.size(), diffListSize)
            } else if (diffListSize < 0) {
                callback.onRemoved(oldList.size() + diffListSize, -diffListSize)
            }
        }
    }
}
