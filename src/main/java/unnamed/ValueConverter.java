package unnamed;

import androidx.lifecycle.SavedStateHandle;
import org.jetbrains.annotations.NotNull;

/**
 * Produces a view model of type T from a SavedStateHandle.
 */
public interface ValueConverter<T extends BaseViewModel> {
    @NotNull
    T convert(@NotNull SavedStateHandle context);
}
