/*
 * Marker interface with one stateless implementation held as a static singleton.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface NoOpMarker {
    final class NoOpMarkerImpl implements NoOpMarker {
        @NotNull
        public static final NoOpMarkerImpl instance = new NoOpMarkerImpl();
    }
}
