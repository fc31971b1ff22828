/*
 * Adapts a BoundedQueue to KeyedEventStore.Storage. entries hands out the queue's own items
 * collection, so callers see later adds and removes.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;

/** A KeyedEventStore's entries kept in a BoundedQueue (oldest dropped past its capacity). */
public final class QueueStorage<T> implements KeyedEventStore.Storage<T> {
    @NonNull
    public final BoundedQueue<T> queue;

    public QueueStorage(@NonNull BoundedQueue<T> queue) {
        this.queue = queue;
    }

    @NonNull
    @Override
    public Collection<T> entries() {
        return queue.items;
    }

    @Override
    public void add(T entry) {
        queue.items.add(entry);
        // trim runs after every add, so the bound holds after each call.
        queue.trim();
    }

    @Override
    public void remove(T entry) {
        queue.items.remove(entry);
    }
}
