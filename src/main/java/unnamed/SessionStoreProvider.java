package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null session store (the SportsApiClient, as AppServices.getSessionStore()).
 */
public interface SessionStoreProvider {
    @NotNull
    SportsApiClient getSessionStore();
}
