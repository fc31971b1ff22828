/*
 * Provider that creates a new EmptyAdListener on every get, while the holder keeps one shared
 * provider.
 */
package unnamed;

public final class EmptyAdListenerProvider implements Provider {

  @Override
  public final Object get() {
    return new EmptyAdListener();
  }

  public static final class SingletonHolder {
      public static final EmptyAdListenerProvider INSTANCE = new EmptyAdListenerProvider();
  }
}
