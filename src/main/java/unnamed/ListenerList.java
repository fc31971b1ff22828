package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners in the order added. A listener added or removed while an iteration runs does not disturb it: an iterator
 * walks the listeners present when it was made, skipping those removed since.
 */
public class ListenerList<T> {
    private final List<T> listeners = new ArrayList<>();

    public boolean add(@NonNull T listener) {
        if (listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    public boolean remove(@NonNull T listener) {
        return listeners.remove(listener);
    }

    public int getSize() {
        return listeners.size();
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    public void clear() {
        listeners.clear();
    }

    public final class ListenerIterator {
        private final List<T> snapshot = new ArrayList<>(listeners);
        private int index;

        public boolean hasNext() {
            while (index < snapshot.size() && !listeners.contains(snapshot.get(index))) index++;
            return index < snapshot.size();
        }

        public T next() {
            if (!hasNext()) throw new java.util.NoSuchElementException();
            return snapshot.get(index++);
        }
    }
}
