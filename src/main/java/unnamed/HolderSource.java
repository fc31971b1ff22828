/*
 * Supplies a non-null Scope through a single getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HolderSource {

    @NotNull
    Scope getScope();

}
