/*
 * Stores the given list by reference, so changes made by its owner or through items show up in
 * every lookup. Elements are cast to ListItem when read.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** Read access to a list of ListItems. (Its interface, named IndexedList, clashed with the data class of that name.) */
public final class ListWrapper {
    public final List<Object> items;

    public ListWrapper(List<Object> items) {
        this.items = items;
    }

    /**
     * Matches with equals and returns -1 when no element matches.
     */
    public final int indexOf(@NonNull ListItem listEntry) {
        return this.items.indexOf(listEntry);
    }

    @NonNull
    public final ListItem get(int index) {
        // Throws IndexOutOfBoundsException for a bad index and ClassCastException if the element
        // is not a ListItem.
        return (ListItem) this.items.get(index);
    }

    /**
     * Linear search that returns the first element descriptor accepts, or null. For items [a, b,
     * c] where only b passes, it tests a, then b, returns b and never tests c.
     */
    @SuppressWarnings("unchecked")
    public final ListItem findFirst(@NonNull Predicate descriptor) {
        Iterable items = this.items;

        // The constructor accepts a null list, so a null list returns null here instead of
        // throwing.
        if (items != null) {
            Iterator itr = items.iterator();

            Object element;
            do {
                if (!itr.hasNext()) {
                    return null;
                }

                element = itr.next();
            } while (!descriptor.test(element));

            return (ListItem) element;
        }

        return null;
    }

    public final int size() {
        return items.size();
    }
}
