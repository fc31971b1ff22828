/*
 * Fans each item insert, remove and move event out to every listener held in its list, passing the
 * same arguments unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class CompositeListener implements ItemRangeListener {
    /**
     * Callers register listeners through this list, and each event reaches them in the list's
     * iteration order.
     */
    @NonNull
    public final ListenerList<ItemRangeListener> listeners = new ListenerList<>();

    @Override
    public final void onItemsInserted(int firstItemIndex, int inserts) {
        for (ItemRangeListener listener : listeners) {
            listener.onItemsInserted(firstItemIndex, inserts);
        }
    }

    @Override
    public final void onItemsRemoved(int firstItemIndex, int removes) {
        for (ItemRangeListener listener : listeners) {
            listener.onItemsRemoved(firstItemIndex, removes);
        }
    }

    @Override
    public final void onItemsMoved(int fromIndex, int toIndex) {
        for (ItemRangeListener listener : listeners) {
            listener.onItemsMoved(fromIndex, toIndex);
        }
    }
}
