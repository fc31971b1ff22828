package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Passes every scroll-state change and scroll delta on to each registered listener.
 */
public final class ScrollListenerGroup extends RecyclerView.r {

    /**
     * Weakly keyed, so a listener nothing else references drops out of the set without an explicit
     * removal.
     */
    @NonNull
    public final Set<RecyclerView.r> listeners
            = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void a(int newState, @NonNull RecyclerView recyclerView) {
        for (RecyclerView.r listener : listeners) {
            if (listener != null) {
                listener.a(newState, recyclerView);
            }
        }
    }

    @Override
    public void b(@NonNull RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.r listener : listeners) {
            if (listener != null) {
                listener.b(recyclerView, dx, dy);
            }
        }
    }
}
