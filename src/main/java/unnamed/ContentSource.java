/*
 * Contract for a named source exposing a StateFlow of whether sending is allowed.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface ContentSource {
    @NotNull
    StateFlow<Boolean> getCanSend();

    @NotNull
    String getName();
}
