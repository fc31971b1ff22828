package unnamed;

/**
 * A scoped {@link Provider}.
 *
 * <p>The instance obtained from the {@link Provider} delegate is cached internally.
 */
public final class CachingProvider<T> implements Provider<T> {

  /**
   * Sentinel for "nothing cached yet". It is compared by identity, so no delegate result can ever
   * equal it.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> provider;
  public volatile Object instance;

  @SuppressWarnings("unchecked")
  public static Provider create(DelegateProvider provider) {
    if ((Object) provider instanceof CachingProvider) {
      // Already scoped, so it is returned unwrapped.
      return provider;
    }
    CachingProvider scoped = new CachingProvider<>();
    scoped.instance = UNINITIALIZED;
    scoped.provider = provider;
    return scoped;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    // The volatile field is read once without locking. The lock is taken only while the sentinel
    // is still there.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, because another thread may have cached the instance while
        // this one waited.
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();

          // A reentrant get() during provider.get() may already have cached a value. Only the
          // identical object is accepted.
          Object iterator = instance;
          // Recursive call to get? Check to see if the currently returned value matches.
          if (iterator != UNINITIALIZED) {
            if (iterator != result) {
              throw new IllegalStateException(
                  "Scoped provider was invoked recursively returning different results: "
                      + iterator
                      + " & "
                      + result + ". "
                      + "This is likely due to a circular dependency.");
            }
          }

          instance = result;
          // The delegate is no longer needed once the instance is cached.
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
