/*
 * Callback that receives a ClassId event in each onEvent call.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
    void onEvent(@NotNull ClassId event);
}
