/*
 * A single shared object with no state, whose toString returns a fixed class name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NullRequestData {
    @NotNull
    public static final NullRequestData INSTANCE = new NullRequestData();

    @Override
    @NotNull
    public final String toString() {
        return "coil.request.NullRequestData";
    }
}
