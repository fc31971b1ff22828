/*
 * Combines the ScopeOwner, ScopeProvider and ScopeBinder roles, and exposes a non-null Scheduler
 * as its scope.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopedComponent extends ScopeOwner, ScopeProvider, ScopeBinder {
    @NotNull
    Scheduler getScope();
}
