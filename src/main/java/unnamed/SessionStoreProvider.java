package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null session store (the SportsApiClient, as AppServices.getSportsApiClient()).
 */
public interface SessionStoreProvider {
    @NotNull
    SportsApiClient getSportsApiClient();
}
