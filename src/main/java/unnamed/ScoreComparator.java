/*
 * Orders Score objects by comparing their value fields with IntCompare.compare.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        return IntCompare.compare(((Score) o).value, ((Score) o2).value);
    }
}
