/*
 * Supplies a Store and a Repository selected by a string.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface RepositoryProvider2 {
    @NotNull
    Store getStore();
    @NotNull
    Repository getRepository(@NotNull String s);
}
