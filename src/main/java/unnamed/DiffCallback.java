/*
 * Adapts an ItemCallback to DiffUtil.Callback for two PaddedItemSource lists. Each check fetches
 * both items by position and answers true, or a TRUE payload, at once when both are the same
 * reference; otherwise it defers to the ItemCallback.
 */
package unnamed;

/**
 * Compares two PaddedItemSource lists for DiffUtil. The sizes are fixed when the object is built and
 * never re-read from the lists, so they must match them.
 */
public final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    /**
     * Consulted only when the two items are different references.
     */
    public final androidx.recyclerview.widget.DiffUtil.ItemCallback<Object> callback;
    public final PaddedItemSource<Object> newList;
    public final PaddedItemSource<Object> oldList;
    public final int oldSize;
    public final int newSize;

    public DiffCallback(PaddedItemSource<Object> old, PaddedItemSource<Object> newL, androidx.recyclerview.widget.DiffUtil.ItemCallback<Object> callback, int oldSizeIn, int newSizeIn) {
        this.oldList = old;
        this.newList = newL;
        this.callback = callback;
        this.oldSize = oldSizeIn;
        this.newSize = newSizeIn;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldList.getItem(oldItemPosition);
        Object newItem = this.newList.getItem(newItemPosition);
        // The reference check also covers two nulls, so the ItemCallback is reached only when the
        // items differ by reference.
        return oldItem == newItem || this.callback.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldList.getItem(oldItemPosition);
        Object newItem = this.newList.getItem(newItemPosition);
        return oldItem == newItem || this.callback.areContentsTheSame(oldItem, newItem);
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldList.getItem(oldItemPosition);
        Object newItem = this.newList.getItem(newItemPosition);
        if (oldItem == newItem) {
            // For the same reference, a plain non-null marker payload is returned instead of
            // asking the ItemCallback.
            return Boolean.TRUE;
        }
        return this.callback.getChangePayload(oldItem, newItem);
    }

    // Size of the new list.
    @Override
    public final int getNewListSize() {
        return this.newSize;
    }

    // Size of the old list.
    @Override
    public final int getOldListSize() {
        return this.oldSize;
    }
}
