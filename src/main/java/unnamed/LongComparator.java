/*
 * Raw Comparator that orders two boxed Long values numerically; a null or non-Long argument
 * throws.
 */
package unnamed;

import java.util.Comparator;

public final class LongComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        Long l = (Long) o;
        Long l2 = (Long) o1;
        return Long.compare(l.longValue(), l2.longValue());
    }
}
