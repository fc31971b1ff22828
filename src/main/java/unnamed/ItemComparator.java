/*
 * Orders items by their SortableEntry priority, compared through IntCompare. Any element of
 * another type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public final class ItemComparator<T> implements Comparator {
  @Override
  public final int compare(final Object first, final Object second) {
    return IntCompare.compare(
        ((SortableEntry) first).priority,
        ((SortableEntry) second).priority);
  }
}
