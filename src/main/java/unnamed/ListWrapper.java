package unnamed;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

public final class ListWrapper implements IndexedList<Object> {
    public final List<Object> items;

    public ListWrapper(List<Object> items) {
        this.items = items;
    }

    @Override
    public final int indexOf(@NonNull ListEntry listEntry) {
        return this.items.indexOf(listEntry);
    }

    @Override
    @NonNull
    public final ListItem get(int index) {
        return (ListItem) this.items.get(index);
    }

    @SuppressWarnings("unchecked")
    public final ListItem findFirst(@NonNull Predicate descriptor) {
        Iterable items = this.items;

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

    @Override
    public final int size() {
        return items.size();
    }
}
