/*
 * Creates the iterators of both halves of the given ConcatenatedIterable once, at construction,
 * starts in the NOT_READY state, and keeps the iterable as a field.
 */
package unnamed;

import java.util.Iterator;

/** An iterator which concatenates two iterators. */
public final class ConcatenatedIterator extends LazyIterator<Object> {
    public final Iterator<Object> firstIterator;
    public final Iterator<Object> secondIterator;
    public final ConcatenatedIterable concatenation;

    public ConcatenatedIterator(ConcatenatedIterable concatenation) {
        this.concatenation = concatenation;
        state = LazyIterator.State.NOT_READY;
        firstIterator = concatenation.first.iterator();
        secondIterator = concatenation.second.iterator();
    }
}
