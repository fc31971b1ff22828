/*
 * Loader contract: canHandle reports whether a Listener is supported, and fetchAsync is a
 * suspending fetch for it.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface ContentLoader extends HolderSource {
    public Object fetchAsync(@NotNull Listener listener, @NotNull Continuation<? super Unit> continuation);

    public boolean canHandle(@NotNull Listener listener);
}
