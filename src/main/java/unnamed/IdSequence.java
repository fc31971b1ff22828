/*
 * Shared atomic integer counter starting at zero, for thread-safe increments.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class IdSequence {
    @NotNull
    public static final AtomicInteger sequence = new AtomicInteger(0);
}
