/*
 * Extends Flow3 with withBuffer, which returns a Flow3 using a given context, capacity and
 * overflow policy.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface BufferedFlow<T> extends Flow3<T> {
    @NotNull
    Flow3<T> withBuffer(@NotNull CoroutineContext coroutineContext, int capacity, @NotNull BufferOverflow bufferOverflow);
}
