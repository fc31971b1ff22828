package unnamed

import androidx.recyclerview.widget.DiffUtil

class DiffResultComputation(@JvmField val oldList: PaddedItemSource<Any>, @JvmField val newList: PaddedItemSource<Any>, @JvmField val diffCallback: DiffCallback2<Any>) {

    /**
     * Runs the diff synchronously on the calling thread, with getCapacity as both list sizes.
     */
    fun compute(): DiffResultHolder {
        val diffResult = DiffUtil.calculateDiff(
            DiffCallback(oldList, newList, diffCallback.itemCallback, oldList.getCapacity(), newList.getCapacity()))

        // true when at least one old position is still present in the new list
        val hasMovedItems = (0 until oldList.getCapacity())
            .any { diffResult.a(it) != DiffUtil.DiffResult.NO_POSITION }
        return DiffResultHolder(diffResult, hasMovedItems)
    }

}
