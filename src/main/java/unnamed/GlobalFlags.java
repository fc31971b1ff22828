/*
 * Holds one process-wide AtomicBoolean, initially false, shared across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class GlobalFlags {
    @NotNull
    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
