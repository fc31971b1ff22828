package unnamed;

/**
 * Observable value that also lets callers replace its current value.
 */
public interface MutableObservable<T> extends ObservableValue<T> {
    void setValue(T value);
}
