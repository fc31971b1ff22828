/*
 * A DeferredValue with a default factory that also wraps explicit values as StoredValue.
 */
package unnamed

public abstract class DefaultFactoryStore<T>(
    defaultFactory: () -> T
) : DeferredValue<T>(defaultFactory) {
    public fun createWithValue(value: T): StoredValue<T> =
        StoredValue(this, value, true)
}
