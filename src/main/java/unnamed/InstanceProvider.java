package unnamed;

import javax.inject.Provider;

/**
 * A provider that always hands out the one instance it was made with.
 */
public final class InstanceProvider<T> implements Provider<T> {
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
