/*
 * Maps a TransportException to an object through its single produce method.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ValueProducer<T> {
    Object produce(@NotNull TransportException exception);
}
