/*
 * Exposes BASE_INDEX, a constant that the static initializer fixes at zero when the class loads.
 */
package unnamed;

public final class ThreadLocalPool {

  public static final int BASE_INDEX;

  static {
    BASE_INDEX = 0;
    ThreadLocal[] holders = new ThreadLocal[4];
    for (int i = 0; i < 4; i++) {
      holders[i] = new ThreadLocal<>();
    }
  }
}
