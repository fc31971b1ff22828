/*
 * Supplies a non-null string key and an untyped value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ValueProvider2 {
    @NotNull
    String getKey();

    Object getValue();
}
