package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Both accessors are declared never to return null.
 */
public interface ContentSource {
    @NotNull
    ContentState getContent();

    @NotNull
    String getName();
}
