package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null response for every request.
 */
public interface RequestSource {
    @NotNull
    HttpResponse provide(@NotNull HttpRequest request);
}
