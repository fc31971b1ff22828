/*
 * Pools that reuse objects. create wraps a BoundedPool of the given size together with a factory
 * and a resetter that does nothing. produce takes a pooled instance or builds a new one, and
 * accepts resets an instance before offering it back to the pool. A Poolable instance has its
 * released flag set when it goes back and cleared when it is handed out.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

public final class ObjectPools {
    public static final Resetter<Object> EMPTY_RESETTER;

    public static final class ManagedPool<T> implements FilteredSupplier<T> {
        public final FilteredSupplier<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ManagedPool(@NonNull BoundedPool pool, @NonNull Factory factory, @NonNull Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public final boolean accepts(@NonNull T instance) {
            // The flag is set and the instance reset before the pool is asked, so an instance the
            // pool refuses still comes back reset and marked released.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().released = true;
            }
            resetter.reset(instance);
            return pool.accepts(instance);
        }

        @Override
        public final T produce() {
            T result = pool.produce();
            // The factory is called only when the pool has nothing to give.
            if (result == null) {
                result = factory.create();
                if (0 != 0) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().released = false;
            }
            return (T) result;
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        ReleasableResource.Releasable getPoolState();
    }

    public interface Resetter<T> {
        void reset(@NonNull T p1);
    }

    static {
        Resetter resetter = new Resetter<Object>() {
            @Override
            public final void reset(@NonNull Object obj) {
            }
        };
        EMPTY_RESETTER = resetter;
    }

    /**
     * Pools built here never reset instances, so callers must clear an object's state themselves
     * before handing it back.
     */
    @NonNull
    public static ManagedPool create(int maxPoolSize, @NonNull Factory factory) {
        BoundedPool pool = new BoundedPool<>(maxPoolSize);
        Resetter resetter = EMPTY_RESETTER;
        return new ManagedPool<>(pool, factory, resetter);
    }
}
