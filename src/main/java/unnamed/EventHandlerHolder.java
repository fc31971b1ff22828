/*
 * Exposes one shared LocalValue of EventHandler, created from NullEventHandlerFactory, whose
 * invoke returns null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EventHandlerHolder {

    @NotNull
    public static final LocalValue<EventHandler> lazyInstance = LocalValues.create(NullEventHandlerFactory.INSTANCE);
}
