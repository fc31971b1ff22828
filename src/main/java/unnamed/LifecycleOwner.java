/*
 * Declares one method through which an implementer exposes its Lifecycle, annotated as never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface LifecycleOwner {
    @NotNull
    Lifecycle getLifecycle();
}
