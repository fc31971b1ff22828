package unnamed;

public final class ValueHolder2<T> implements ValueFactory<T>, LazyValue<T> {
    public final T instance;

    public ValueHolder2(T instance) {
        this.instance = instance;
    }

    /**
     * Rejects null, unlike the constructor, which accepts any value.
     */
    public static ValueHolder2 of(Object object) {
        NullChecks2.checkNotNull(object, "instance cannot be null");
        return new ValueHolder2<>(object);
    }

    @Override
    public final T get() {
        return instance;
    }
}
