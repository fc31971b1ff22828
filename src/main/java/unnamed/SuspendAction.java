/*
 * Single suspending operation that completes with an ActionResult through the continuation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(@NotNull Continuation<? super ActionResult> continuation);
}
