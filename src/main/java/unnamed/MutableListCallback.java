/*
 * Adapts an ObservableList to ListSynchronizer.Store by editing its items list directly. Only
 * addItems calls notifyListChanged; removals and clear change the list without notifying. toArray
 * returns a new ArrayList, so callers can change that snapshot without touching the live items.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class MutableListCallback implements ListSynchronizer.Store<Object> {
    public final ObservableList list;

    @Override
    public final void removeItems(@NonNull List list) {
        this.list.items.removeAll(list);
    }

    @Override
    public final void addItems(@NonNull List list) {
        this.list.items.addAll(list);
        this.list.notifyListChanged();
    }

    @Override
    public final void clear() {
        this.list.items.clear();
    }

    @Override
    @NonNull
    public final ArrayList toArray() {
        ObservableList observableList = this.list;
        return new ArrayList<>(observableList.items);
    }

    public MutableListCallback(ObservableList observableList) {
        this.list = observableList;
    }
}
