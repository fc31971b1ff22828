package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** A list of queued events that keeps at most capacity of them: trim() drops the oldest. */
public final class BoundedQueue<T> {
    public final int capacity;
    @NonNull
    public final ArrayList<T> items = new ArrayList<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public void trim() {
        int excess = items.size() - capacity;
        if (excess > 0) {
            items.subList(0, excess).clear();
        }
    }
}
