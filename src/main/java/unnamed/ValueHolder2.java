/*
 * Dagger Factory and Lazy that returns the same stored instance from every get.
 */
package unnamed;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueHolder2<T> implements Factory<T>, Lazy<T> {
    public final T instance;

    public ValueHolder2(T instance) {
        this.instance = instance;
    }

    public static ValueHolder2 of(Object object) {
        // Only of rejects null; the constructor stores whatever it is given.
        Preconditions.checkNotNull(object, "instance cannot be null");
        return new ValueHolder2<>(object);
    }

    @Override
    public final T get() {
        return instance;
    }
}
