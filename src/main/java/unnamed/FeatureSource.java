/*
 * Contract for anything with an enabled flag, an id and a non-null name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface FeatureSource {
    boolean isEnabled();
    String getId();
    @NotNull
    String getName();
}
