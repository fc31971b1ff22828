/*
 * Looks up Long values by variable name and registers preference entries.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ValueLookup {

    Long findLong(@NotNull String variableName);

    void register(@NotNull PreferenceEntry longPreferenceEntry);
}
