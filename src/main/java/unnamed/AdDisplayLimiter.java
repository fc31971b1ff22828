package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;

/**
 * What the ad loaders share across placements: the requests running now (with the SDK and unit
 * each asks), and the keys of the ads already loaded, so one creative is not loaded twice.
 */
public final class AdDisplayLimiter {
    @NonNull
    public final HashMap<Object, Entry> activeRequests = new HashMap<>();
    @NonNull
    public final HashSet<String> loadedKeys = new HashSet<>();

    public static final class Entry {
        @NonNull
        public final AdPlacement placement;
        @NonNull
        public final String adUnitId;

        public Entry(@NonNull AdPlacement placement, @NonNull String adUnitId) {
            this.placement = placement;
            this.adUnitId = adUnitId;
        }
    }
}
