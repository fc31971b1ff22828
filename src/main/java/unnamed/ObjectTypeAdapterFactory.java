/*
 * Supplies an ObjectJsonAdapter, using the configured number strategy, only when the requested raw
 * type is exactly Object. Any other type, subclasses included, gets null.
 */
package unnamed;

public final class ObjectTypeAdapterFactory implements JsonAdapterFactory {
    public final NumberStrategy numberStrategy;

    public ObjectTypeAdapterFactory(NumberPolicy.Default policy) {
        this.numberStrategy = policy;
    }

    @Override
    public final <T> AbstractBase<T> create(JsonEngine engine, TypeDescriptor<T> type) {
        if (type.getRawType() == Object.class) {
            return (AbstractBase<T>) new ObjectJsonAdapter(engine, this.numberStrategy);
        }
        return null;
    }
}
