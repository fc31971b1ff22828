package unnamed;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

/**
 * A value built by its factory on the first get() and kept from then on. Thread-safe: the factory runs at most once.
 */
public class LazyValue<T> {
    /** The value before the factory has run. */
    public static final Object UNINITIALIZED = new Object();

    public interface Factory<T> {
        T create();
    }

    private Factory<? extends T> factory;
    public volatile Object value = UNINITIALIZED;

    public LazyValue(@NonNull Factory<? extends T> factory) {
        this.factory = factory;
    }

    /** For a subclass that builds the value in its own create(). */
    protected LazyValue() {
    }

    /** Builds the value when no factory was given; a subclass without a factory overrides it. */
    protected T create() {
        throw new IllegalStateException("LazyValue without a factory must override create()");
    }

    @NonNull
    public static ValueHolder of(@NonNull Factory<?> factory) {
        return new ValueHolder(factory);
    }

    @NonNull
    public static <T> LazyValue<T> create(@NonNull Factory<? extends T> factory) {
        return new LazyValue<>(factory);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        Object v = value;
        if (v == UNINITIALIZED) {
            synchronized (this) {
                v = value;
                if (v == UNINITIALIZED) {
                    v = factory != null ? factory.create() : create();
                    value = v;
                    factory = null;
                }
            }
        }
        return (T) v;
    }

    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }

    /** Builds the value on a background thread, so a later get() finds it ready. */
    public void prefetch() {
        if (!isInitialized()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this::get);
        }
    }

    /** The untyped holders the code keeps in static fields; one class under the names the callers use. */
    public static class Holder extends LazyValue<Object> {
        public Holder(@NonNull Factory<?> factory) {
            super(factory);
        }
    }

    public static class Handle extends Holder {
        public Handle(@NonNull Factory<?> factory) {
            super(factory);
        }
    }

    public static class Computed extends Handle {
        public Computed(@NonNull Factory<?> factory) {
            super(factory);
        }
    }

    public static class ValueHolder extends Computed {
        public ValueHolder(@NonNull Factory<?> factory) {
            super(factory);
        }
    }
}
