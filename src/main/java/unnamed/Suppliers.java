/*
 * Supplier wrappers: memoize turns a supplier into one that returns the delegate's first
 * successful result from then on, choosing a serializable variant when the delegate is
 * serializable, and InstanceSupplier returns a fixed value. Both memoizing classes use
 * double-checked locking so concurrent first calls compute once.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class Suppliers {

    /**
     * The delegate field doubles as the done flag: it is swapped for COMPUTED after the first
     * result.
     */
    public static final class MemoizedSupplier<T> implements oa9<T> {
        // Stands in for the delegate once its value has been computed.
        public static final fc COMPUTED = new fc();
        /**
         * Set by memoize right after construction; the volatile write of COMPUTED after value
         * makes value visible to other threads.
         */
        public volatile oa9<T> delegate;
        public T value;

        public MemoizedSupplier() {
        }

        @Override
        public final T get() {
            oa9<T> current = this.delegate;
            fc computed = COMPUTED;
            // The unlocked check lets later calls skip the lock; it is repeated inside because
            // another thread may have finished meanwhile.
            if (current != computed) {
                synchronized (this) {
                    if (this.delegate != computed) {
                        // If the delegate throws, nothing is stored and the next call tries again.
                        T t = this.delegate.get();
                        this.value = t;
                        this.delegate = computed;
                        return t;
                    }
                }
            }
            // Reached only after delegate was seen as COMPUTED, so value holds the stored result.
            return this.value;
        }

        @Override
        public final String toString() {
            Object current = this.delegate;
            return StringUtils.appendAndBuild(new StringBuilder("Suppliers.memoize("),
                    current == COMPUTED ? StringUtils.appendAndBuild(new StringBuilder("<supplier that returned "), this.value, ">") : current, ")");
        }
    }

    public static final class InstanceSupplier<T> implements oa9<T>, Serializable {
        public final T instance;

        public InstanceSupplier(T t) {
            this.instance = t;
        }

        @Override
        public final T get() {
            return this.instance;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof InstanceSupplier)) {
                return false;
            }
            // Equality and hash depend only on the wrapped instance, so suppliers of equal values
            // compare equal.
            return ObjectUtils.equal(this.instance, ((InstanceSupplier) obj).instance);
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(new Object[]{this.instance});
        }

        @Override
        public final String toString() {
            return StringUtils.appendAndBuild(new StringBuilder("Suppliers.ofInstance("), this.instance, ")");
        }
    }

    public static final class SerializableMemoizedSupplier<T> implements oa9<T>, Serializable {
        public final oa9<T> delegate;
        /**
         * Transient cache: after deserialization initialized is false, so the first get calls the
         * delegate again.
         */
        public transient volatile boolean initialized;
        public transient T value;

        public SerializableMemoizedSupplier(oa9<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public final T get() {
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        T t = this.delegate.get();
                        this.value = t;
                        this.initialized = true;
                        return t;
                    }
                }
            }
            return this.value;
        }

        @Override
        public final String toString() {
            return StringUtils.appendAndBuild(new StringBuilder("Suppliers.memoize("),
                    this.initialized ? StringUtils.appendAndBuild(new StringBuilder("<supplier that returned "), this.value, ">") : this.delegate, ")");
        }
    }

    public static <T> oa9<T> memoize(oa9<T> delegate) {
        // Already memoizing suppliers are returned as they are, so wrapping twice adds no layer.
        if ((delegate instanceof MemoizedSupplier) || (delegate instanceof SerializableMemoizedSupplier)) {
            return delegate;
        }
        // A serializable delegate gets the serializable memoizer so the result remains
        // serializable.
        if (delegate instanceof Serializable) {
            return new SerializableMemoizedSupplier(delegate);
        }
        MemoizedSupplier memoizedSupplier = new MemoizedSupplier();
        memoizedSupplier.delegate = delegate;
        return memoizedSupplier;
    }
}
