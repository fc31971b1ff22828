/*
 * Iterates a window of a ReadOnlyList2 from start up to, but not including, end. Each logical
 * position is turned into an index in the list's values array by toArrayIndex, and remove always
 * throws.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyArrayIterator implements Iterator<Object>, IteratorMarker {
    public final int end;
    public int index;
    public final ReadOnlyList2 source;

    public ReadOnlyArrayIterator(int start, int end, ReadOnlyList2 source) {
        this.end = end;
        this.source = source;
        this.index = start;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            ReadOnlyList2 readOnlyList2 = this.source;
            int i = this.index;
            this.index = i + 1;
            // The index is advanced before the lookup, so for start 2 the first call reads
            // position 2 and leaves index at 3.
            return readOnlyList2.values[readOnlyList2.toArrayIndex(i)];
        }
        // Past the end this returns null instead of throwing, so callers must check hasNext and
        // not rely on NoSuchElementException.
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
