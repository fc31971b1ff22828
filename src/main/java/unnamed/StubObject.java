/*
 * A stateless type whose toString throws NullPointerException rather than returning text.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StubObject {

    @NotNull
    @Override
    public final String toString() {
        throw null;
    }
}
