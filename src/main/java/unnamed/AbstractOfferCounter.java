/*
 * Combines an AtomicLong counter with the OfferQueue interface; offer always throws
 * UnsupportedOperationException, and subclasses cannot override it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractOfferCounter<T> extends AtomicLong implements OfferQueue<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
