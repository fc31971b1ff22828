/*
 * Iterates a flat array of alternating keys and values, returning one entry per adjacent pair.
 */
package unnamed;

public final class ArrayMapEntryIterator<K, V> extends MapIteratorBase {

    @Override
    public final Object next() {
        int i = this.index;
        this.index = i + 2;
        Object[] array = this.array;
        return new ImmutableEntry<>(array[i], array[i + 1]);
    }
}
