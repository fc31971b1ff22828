/*
 * Adapts a set that the caller supplies to the store's storage interface; entries returns that
 * same set, so later adds and removes show through it, and a repeated entry is kept only once.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Set;

/** A KeyedEventStore's entries kept in a set of ids. */
public final class SetStorage<T> implements KeyedEventStore.Storage<T> {
    @NonNull
    public final Set<T> set;

    public SetStorage(@NonNull Set<T> set) {
        this.set = set;
    }

    @NonNull
    @Override
    public Collection<T> entries() {
        return set;
    }

    @Override
    public void add(T entry) {
        set.add(entry);
    }

    @Override
    public void remove(T entry) {
        set.remove(entry);
    }
}
