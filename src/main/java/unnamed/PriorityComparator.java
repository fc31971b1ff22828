package unnamed;

import java.util.Comparator;

/**
 * Orders BitmapLoader's ready requests: with order 1 the oldest request (lowest serial) first,
 * with any other order the newest first.
 */
public final class PriorityComparator implements Comparator<Object> {
    public final int order;

    public PriorityComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object a, Object b) {
        int first = ((BitmapLoader.LoadKey) a).serial;
        int second = ((BitmapLoader.LoadKey) b).serial;
        return order == 1 ? Integer.compare(first, second) : Integer.compare(second, first);
    }
}
