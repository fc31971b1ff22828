/*
 * Orders Kotlin Pairs by their first components cast to String, using compareValues, which sorts
 * null before any string. A first component of another type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(
                (String)((Pair)left).getFirst(),
                (String)((Pair)right).getFirst());
    }
}
