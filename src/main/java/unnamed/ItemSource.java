package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A list of items that a RecyclerView adapter reads, and that tells its observers about every
 * insert, change and removal.
 */
public interface ItemSource<T> {

    @NonNull
    List<T> getItems();

    void addObserver(@NonNull ListObserver observer);

    void removeObserver(@NonNull ListObserver observer);
}
