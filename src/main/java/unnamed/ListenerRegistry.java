/*
 * Contract for adding and removing FragmentOrThemeConsumer listeners; both methods take non-null
 * arguments.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ListenerRegistry {

    void addListener(@NotNull FragmentOrThemeConsumer listener);

    void removeListener(@NotNull FragmentOrThemeConsumer listener);
}
