/*
 * Fans out RecyclerView scroll callbacks to each listener in listeners.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ScrollListenerGroup extends RecyclerView.OnScrollListener {

    /**
     * Backed by a WeakHashMap, so a listener nothing else references can vanish without being
     * removed. The set is not synchronized, and adding or removing listeners during dispatch makes
     * the iterator throw ConcurrentModificationException.
     */
    @NonNull
    public final Set<RecyclerView.OnScrollListener> listeners
            = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            if (listener != null) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            if (listener != null) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        }
    }
}
