/*
 * An ArrayList in which each overridden add, addAll, clear, remove, removeAll, removeRange,
 * retainAll and set method calls checkMutable first. A subclass can therefore refuse a change by
 * throwing from checkMutable. The list is left untouched in that case, because the call to the
 * superclass never runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class MutabilityGuardedList<E> extends ArrayList<E> {
	/**
	 * Runs before the change in each overridden mutator; returning normally lets the change
	 * proceed.
	 */
	public abstract void checkMutable();

	@Override
	public final void add(int index, E element) {
		this.checkMutable();
		super.add(index, element);
	}

	@Override
	public final boolean add(E element) {
		this.checkMutable();
		return super.add(element);
	}

	@Override
	public final boolean addAll(int index, Collection<? extends E> c) {
		this.checkMutable();
		return super.addAll(index, c);
	}

	@Override
	public final boolean addAll(Collection<? extends E> c) {
		this.checkMutable();
		return super.addAll(c);
	}

	@Override
	public final void clear() {
		this.checkMutable();
		super.clear();
	}

	@Override
	public final E remove(int index) {
		this.checkMutable();
		return super.remove(index);
	}

	@Override
	public final boolean remove(Object o) {
		this.checkMutable();
		return super.remove(o);
	}

	@Override
	public final boolean removeAll(Collection<?> c) {
		this.checkMutable();
		return super.removeAll(c);
	}

	/**
	 * Made public here, though ArrayList declares it protected, so any caller can drop a range,
	 * still subject to the check.
	 */
	@Override
	public final void removeRange(int fromIndex, int toIndex) {
		this.checkMutable();
		super.removeRange(fromIndex, toIndex);
	}

	@Override
	public final boolean retainAll(Collection<?> c) {
		this.checkMutable();
		return super.retainAll(c);
	}

	@Override
	public final E set(int index, E element) {
		this.checkMutable();
		return super.set(index, element);
	}

	/**
	 * The capacity goes straight to ArrayList, so a negative value throws there.
	 */
	public MutabilityGuardedList(int initialCapacity) {
		super(initialCapacity);
	}
}
