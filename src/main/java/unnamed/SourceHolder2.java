/*
 * Adds a non-null BufferedSource getter to the SourceBase contract.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceHolder2 extends SourceBase {
    @NotNull
    BufferedSource getSource();
}
