/*
 * Iterator over StateMap entries: each next call advances the base iterator and wraps this
 * iterator in a StateMapEntry.
 */
package unnamed;

import java.util.Iterator;

public final class EntryIterator<K, V> extends MapIteratorBase<K, V> implements Iterator, MutableIteratorMarker {

    public EntryIterator(StateMap map, Iterator iterator) {
        super(map, iterator);
    }

    @Override
    public final Object next() {
        advance();
        // If advance leaves no current entry, next throws IllegalStateException instead of
        // returning an entry.
        if (current == null) {
            throw new IllegalStateException();
        }
        return new StateMapEntry((EntryIterator<Object, Object>) this);
    }
}
