/*
 * Base class for immutable sorted sets ordered by a stored comparator. The public NavigableSet
 * queries null-check their arguments and then delegate to abstract head, tail and sub-set views
 * and iterators supplied by subclasses. fromArray is the shared factory that sorts and
 * deduplicates a raw array into a RegularImmutableSortedSet; both the builder and deserialization
 * go through it. On serialization each set is replaced by a SerializedSortedSet holding the
 * comparator and elements, and direct reading of this class is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.SortedSet;

/**
 * A {@link NavigableSet} whose contents never change, ordered by a comparator.
 */
public abstract class ImmutableSortedSet<E> extends ImmutableSetBase<E>
    implements NavigableSet<E>, SortedSetView<E> {
    public final transient Comparator<? super E> comparator;

    public ImmutableSortedSet(Comparator<? super E> comparator) {
        this.comparator = comparator;
    }

    /**
     * The natural-ordering case reuses one shared empty set; any other comparator gets a new empty
     * set wrapping the empty list.
     */
    public static <E> RegularImmutableSortedSet<E> emptyWithComparator(Comparator<? super E> comparator) {
        return NaturalOrdering.INSTANCE.equals(comparator)
            ? (RegularImmutableSortedSet<E>) RegularImmutableSortedSet.NATURAL_EMPTY_SET
            : new RegularImmutableSortedSet<>(
            EmptyImmutableList.EMPTY, comparator);
    }

    /**
     * Direct deserialization of this class always fails; only the replacement form written by
     * writeReplace can be read back.
     */
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    /**
     * Works in place on the first n slots of contents, so the caller's array is reordered and its
     * tail set to null.
     */
    public static RegularImmutableSortedSet fromArray(
        int n,
        Comparator comparator,
        Object... contents) {
        if (n == 0) {
            return emptyWithComparator(comparator);
        } else {
            MiscUtils.checkElementsNotNull(n, contents);
            Arrays.sort(contents, 0, n, comparator);
            int size = 1;
            // Keeps the first element of each run of equal neighbours after sorting. For example,
            // with natural order [3, 1, 3, 2] sorts to [1, 2, 3, 3]; the second 3 compares equal
            // to the kept 3 and is skipped, so size ends at 3 and slot 3 is set to null.
            for (int i = 1; i < n; i++) {
                Object cur = contents[i];
                Object prev = contents[size - 1];
                if (comparator.compare(cur, prev) != 0) {
                    contents[size++] = cur;
                }
            }
            Arrays.fill(contents, size, n, null);
            // The array is shrunk only when more than half of it would be empty. A 10-slot array
            // with 2 distinct elements is copied to length 2, while 3 distinct elements in 4 slots
            // keep the original array.
            if (size < contents.length / 2) {
                contents = Arrays.copyOf(contents, size);
            }
            return new RegularImmutableSortedSet<>(
                ImmutableListImpl.asImmutableList(size, contents),
                comparator);
        }
    }

    @Override
    public E ceiling(E e) {
        // getClass() throws NullPointerException on a null argument, and every query here uses it
        // as the null check.
        e.getClass();
        // ceiling takes the first element of the inclusive tail view, and higher uses the
        // exclusive tail. floor and lower take the first element of the descending iterators of
        // the inclusive and exclusive head views.
        Iterator<E> it = tailSetImpl(e, true).iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public final Comparator<? super E> comparator() {
        return comparator;
    }

    public transient ImmutableSortedSet<E> descendingSetCache;

    @Override
    public final NavigableSet<E> descendingSet() {
        // racy single-check idiom
        ImmutableSortedSet<E> result = descendingSetCache;
        // There is no locking, so concurrent first calls may each build a descending set. The new
        // set is pointed back at this one, so its own descendingSet returns this set without
        // building another.
        if (result == null) {
            descendingSetCache =
                result = createDescendingSet();
            result.descendingSetCache = this;
        }
        return result;
    }

    @Override
    public E first() {
        // Calls next() without hasNext(), so the behaviour on an empty set depends on the
        // iterator.
        return elementIterator().next();
    }

    @Override
    public E floor(E e) {
        e.getClass();
        UnmodifiableIterator it = headSetImpl(e, true).descendingIterator();
        return it.hasNext() ? (E) it.next() : null;
    }

    @Override
    public final NavigableSet<E> headSet(E toElement, boolean inclusive) {
        toElement.getClass();
        return headSetImpl(toElement, inclusive);
    }

    @Override
    public final SortedSet<E> headSet(E toElement) {
        toElement.getClass();
        // The single-bound forms follow the SortedSet convention: headSet excludes toElement and
        // tailSet includes fromElement.
        return headSetImpl(toElement, false);
    }

    @Override
    public E higher(E e) {
        e.getClass();
        Iterator<E> it = tailSetImpl(e, false).iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public Iterator<E> iterator() {
        return elementIterator();
    }

    @Override
    public E last() {
        return (E) descendingIterator().next();
    }

    @Override
    public E lower(E e) {
        e.getClass();
        UnmodifiableIterator it = headSetImpl(e, false).descendingIterator();
        return it.hasNext() ? (E) it.next() : null;
    }

    /**
     * @deprecated Unsupported operation.
     */
    @Deprecated
    @Override
    public final E pollFirst() {
        // Removal would change the set, so both poll methods always throw.
        throw new UnsupportedOperationException();
    }

    /**
     * @deprecated Unsupported operation.
     */
    @Deprecated
    @Override
    public final E pollLast() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final NavigableSet<E> subSet(
        E fromElement,
        boolean fromInclusive,
        E toElement,
        boolean toInclusive) {
        fromElement.getClass();
        toElement.getClass();
        // An inverted range such as subSet(5, 2) under natural order is rejected before any view
        // is built; equal bounds are allowed.
        MiscUtils.checkArgumentSimple(comparator.compare(fromElement, toElement) <= 0);
        return subSetImpl(fromElement, fromInclusive, toElement, toInclusive);
    }

    @Override
    public final SortedSet<E> subSet(E fromElement, E toElement) {
        fromElement.getClass();
        toElement.getClass();
        MiscUtils.checkArgumentSimple(comparator.compare(fromElement, toElement) <= 0);
        // The two-argument form is the half-open range from fromElement inclusive to toElement
        // exclusive.
        return subSetImpl(fromElement, true, toElement, false);
    }

    @Override
    public final NavigableSet<E> tailSet(E fromElement, boolean inclusive) {
        fromElement.getClass();
        return tailSetImpl(fromElement, inclusive);
    }

    @Override
    public final SortedSet<E> tailSet(E fromElement) {
        fromElement.getClass();
        return tailSetImpl(fromElement, true);
    }

    public abstract ImmutableSortedSet<E> subSetImpl(
        E fromElement, boolean fromInclusive, E toElement, boolean toInclusive);

    public abstract RegularImmutableSortedSet headSetImpl(Object toElement, boolean inclusive);

    public abstract RegularImmutableSortedSet tailSetImpl(Object fromElement, boolean inclusive);

    @Override
    public abstract ImmutableListImpl.Itr descendingIterator();

    /**
     * Serialized type for all ImmutableSortedSet instances. It captures the logical contents and
     * the comparator.
     */
    public static final class SerializedSortedSet<E> implements Serializable {
        /**
         * Holds the comparator and the elements in order, which is what readResolve uses to
         * rebuild the set.
         */
        public final Comparator<? super E> comparator;
        public final Object[] elements;

        public SerializedSortedSet(Comparator<? super E> comparator, Object[] elements) {
            this.comparator = comparator;
            this.elements = elements;
        }

        public Object readResolve() {
            // Copies the stored elements into a new buffer of at least 4 slots, grown by
            // expandedCapacity when more are needed, so the in-place sorting in fromArray never
            // reorders the serialized array.
            CollectionChecks.checkNonnegative(4, "initialCapacity");
            Object[] elements = new Object[4];

            comparator.getClass();
            Object[] contents = this.elements;
            int n = contents.length;
            MiscUtils.checkElementsNotNull(n, contents);
            if (elements.length < n) {
                int max = ArrayUtils.Builder.expandedCapacity(4, n);
                elements = Arrays.copyOf(elements, max);
            }
            System.arraycopy(contents, 0, elements, 0, n);
            RegularImmutableSortedSet set = fromArray(n, comparator, elements);
            set.elements.size();
            return set;
        }
    }

    /**
     * Returns a serialized representation of this {@code ImmutableSortedSet}.
     */
    @Override
    public Object writeReplace() {
        // Takes a snapshot of the elements in iteration order for the serialized form.
        Object[] elements = toArray(ArrayUtils.EMPTY_ARRAY);
        return new SerializedSortedSet<>(comparator, elements);
    }

    public static final class SortedSetBuilder<E> extends ImmutableCollection.Builder<E> {
        public final Comparator<? super E> comparator;

        public SortedSetBuilder(Comparator<? super E> comparator) {
            this.comparator = comparator;
        }

        @Override
        public final void add(Object element) {
            super.add(element);
        }

        @Override
        public final ImmutableCollection build() {
            // fromArray sorts and deduplicates the builder's own buffer in place and may keep that
            // array as the built set's storage. Afterwards size is reset to the deduplicated count
            // and forceCopy is set on the builder.
            Object[] elements = this.contents;
            Comparator<? super E> comparator = this.comparator;
            RegularImmutableSortedSet set = ImmutableSortedSet.fromArray(size, comparator, elements);
            size = set.elements.size();
            forceCopy = true;
            return set;
        }
    }

    public abstract RegularImmutableSortedSet createDescendingSet();
}
