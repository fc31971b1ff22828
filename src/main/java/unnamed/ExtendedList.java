/*
 * A raw List that adds observers, item lookup, copying and plain-list conversion.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {
    void registerObserver(DataObserver dataObserver);
    Object getItem(int index);
    ExtendedList copy();
    List<?> toPlainList();
}
