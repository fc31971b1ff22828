/*
 * Creates a SessionBuilder from a layout host and session config.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import unnamed.Sessions.SessionBuilder;

public interface BuilderFactory<T extends Session> {

    @NotNull
    SessionBuilder createBuilder(@NotNull LayoutHost layout, @NotNull SessionConfig config);
}
