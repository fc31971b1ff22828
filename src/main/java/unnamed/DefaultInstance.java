/*
 * Adds no members to AbstractHolder; INSTANCE is one shared object created eagerly.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultInstance extends AbstractHolder {
  @NotNull public static final DefaultInstance INSTANCE = new DefaultInstance();
}
