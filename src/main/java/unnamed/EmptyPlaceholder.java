/*
 * A single shared empty Placeholder, created once as EMPTY.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EmptyPlaceholder extends Placeholder {
    @NotNull
    public static final EmptyPlaceholder EMPTY;

    static {
        EMPTY = new EmptyPlaceholder();
    }
}
