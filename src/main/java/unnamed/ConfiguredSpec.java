/*
 * Pairs a non-null Spec with an enabled flag, both fixed at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ConfiguredSpec {

  @NonNull public final Spec spec;
  public final boolean enabled;

  public ConfiguredSpec(@NonNull final Spec spec, final boolean enabled) {
    this.spec = spec;
    this.enabled = enabled;
  }
}
