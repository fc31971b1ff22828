/*
 * Creates a LegacyCallback from a class name by reflection. It loads the class, calls its
 * no-argument constructor and checks the instance's type, turning each failure into a runtime
 * exception.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

  @SuppressWarnings("deprecation")
  public static LegacyCallback instantiate(final String className) {
    Object callback;
    final Class<?> callbackClass;
    try {
      // An unknown class name is reported as IllegalArgumentException, with the lookup error as
      // the cause.
      callbackClass = Class.forName(className);
    } catch (ClassNotFoundException cause) {
      throw new IllegalArgumentException(
          "Unable to find GlideModule implementation", cause);
    }
    try {
      callback = callbackClass.getDeclaredConstructor().newInstance();
    } catch (InstantiationException cause) {
      throwInstantiationError(callbackClass, cause);
      // throwInstantiationError always throws, so this line never runs. It ends the catch branch
      // so that callback counts as definitely assigned below.
      throw null;
    } catch (IllegalAccessException cause) {
      throwInstantiationError(callbackClass, cause);
      throw null;
    } catch (NoSuchMethodException cause) {
      throwInstantiationError(callbackClass, cause);
      throw null;
    } catch (InvocationTargetException cause) {
      throwInstantiationError(callbackClass, cause);
      throw null;
    }
    // A class that loads and constructs but is not a LegacyCallback fails here, and the instance
    // appears in the message.
    if (!(callback instanceof LegacyCallback)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: "
          + callback);
    }

    return (LegacyCallback) callback;
  }

  public static void throwInstantiationError(final Class<?> type,
      final ReflectiveOperationException cause) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + type,
        cause);
  }
}
