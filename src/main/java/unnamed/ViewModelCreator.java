/*
 * Builds a ViewModelBase subtype from a CreationRequest.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ViewModelCreator<T extends ViewModelBase> {
    @NotNull
    T create(@NotNull CreationRequest extras);
}
