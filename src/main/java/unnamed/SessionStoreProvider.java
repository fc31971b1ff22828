package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null SessionStore.
 */
public interface SessionStoreProvider {
    @NotNull
    SessionStore getSessionStore();
}
