/*
 * Exposes the shared current-time function as one static field.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TimeSourceHolder {
  @NotNull
  public static final CurrentTimeMillisFunction currentTimeSource = CurrentTimeMillisFunction.INSTANCE;
}
