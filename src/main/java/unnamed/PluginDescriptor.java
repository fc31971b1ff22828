/*
 * Describes a plugin by its name and order. It builds a ReflectionResult from the full plugin
 * list, and that step may fail with reflective construction errors.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PluginDescriptor {
  int getOrder();

  @NotNull
  ReflectionResult create(@NotNull List<? extends PluginDescriptor> plugins) throws
      IllegalAccessException,
      InstantiationException,
      NoSuchMethodException,
      InvocationTargetException;

  String getName();
}
