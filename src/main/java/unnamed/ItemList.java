package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A mutable ItemSource: each change to items goes through here so the observers hear of it.
 */
public class ItemList<T> implements ItemSource<T> {
    @NonNull
    public final ArrayList<T> items = new ArrayList<>();
    /** Passes each range event on to every registered observer. */
    @NonNull
    public final Observers observers = new Observers();

    @Override
    @NonNull
    public List<T> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public int count() {
        return items.size();
    }

    public void add(T item) {
        items.add(item);
        observers.onItemRangeInserted(items.size() - 1, 1);
    }

    public void insertAll(int index, @NonNull Collection<? extends T> newItems) {
        items.addAll(index, newItems);
        observers.onItemRangeInserted(index, newItems.size());
    }

    public void addAll(@NonNull Collection<? extends T> newItems) {
        insertAll(items.size(), newItems);
    }

    /**
     * Replaces the whole content. The new items are inserted first and the old ones removed after
     * them, so observers never see an empty list in between unless the new content is empty.
     */
    public void setItems(@NonNull Collection<? extends T> newItems) {
        int oldSize = items.size();
        if (!newItems.isEmpty()) {
            insertAll(0, newItems);
        }
        if (oldSize > 0) {
            int start = newItems.size();
            items.subList(start, start + oldSize).clear();
            observers.onItemRangeRemoved(start, oldSize);
        }
    }

    public boolean remove(T item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return false;
        }
        items.remove(index);
        observers.onItemRangeRemoved(index, 1);
        return true;
    }

    @Override
    public void addObserver(@NonNull ListObserver observer) {
        observers.list.add(observer);
    }

    @Override
    public void removeObserver(@NonNull ListObserver observer) {
        observers.list.remove(observer);
    }

    public static final class Observers implements ListObserver {
        @NonNull
        public final ArrayList<ListObserver> list = new ArrayList<>();

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (ListObserver observer : new ArrayList<>(list)) {
                observer.onItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (ListObserver observer : new ArrayList<>(list)) {
                observer.onItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (ListObserver observer : new ArrayList<>(list)) {
                observer.onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}
