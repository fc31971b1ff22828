/*
 * Exposes two coroutine dispatchers: the Default dispatcher for CPU-bound work and the IO
 * dispatcher, assigned in the static initializer, for blocking work.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultSettings {
    @NotNull
    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    @NotNull
    public static final CoroutineDispatcher sharedDispatcher;

    static {
        sharedDispatcher = Dispatchers.getIO();
    }
}
