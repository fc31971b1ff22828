/*
 * Reports readiness and opens a stream for a given chat item.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StreamSource {

    boolean isReady();

    @NotNull
    TextNode openStream(@NotNull ChatItem streamId);
}
