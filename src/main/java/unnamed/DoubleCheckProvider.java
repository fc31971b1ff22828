package unnamed;

/**
 * A {@link ValueProvider4} implementation that memoizes the result of a call to another {@link ValueProvider4}
 * using double-checked locking.
 */
public final class DoubleCheckProvider<T> implements ValueProvider4<T> {

  public static final Object UNINITIALIZED = new Object();

  /** DCL holder for the provider, only guaranteed to be visible when reading {@link #instance}. */
  public volatile ValueProvider4<T> delegate;

  public volatile Object instance;

  /**
   * Leaves instance null, which get returns unchanged; wrap sets UNINITIALIZED first.
   */
  public DoubleCheckProvider() {}

  @Override
  public T get() {
    Object result = instance;
    // Once stored, the value is returned without locking.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // delegate.get() may call back into get on this thread, as the lock is reentrant. A
          // value stored by that nested call is accepted only if identical.
          Object currentInstance = instance;
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }
          instance = result;

          // Later calls never reach the delegate.
          delegate = null;
        }
      }
    }
    @SuppressWarnings("unchecked")
    T typedResult = (T) result;
    return typedResult;
  }

  /**
   * Wraps {@code delegate} in a {@code DoubleCheckProvider} if it is not already a {@code DoubleCheckProvider}.
   */
  public static <P extends ValueProvider4<T>, T> ValueProvider4<T> wrap(P delegate) {
    // An existing DoubleCheckProvider is returned as is, never wrapped twice.
    if (delegate instanceof DoubleCheckProvider) {
      return delegate;
    }

    DoubleCheckProvider<T> hodler = new DoubleCheckProvider<T>();
    hodler.instance = UNINITIALIZED;
    hodler.delegate = delegate;
    return hodler;
  }
}
