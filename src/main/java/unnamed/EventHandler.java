/*
 * A callback taking layout coordinates and an event context, returning Unit.
 */
package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface EventHandler {
    public Unit handle(@NotNull LayoutCoordinates coordinates, @NotNull EventContext context);
}
