package unnamed;

import androidx.annotation.NonNull;

/** A provider's ad load as its request queue runs it, with the placement type it loads for. */
public interface AdRequestCallback extends QueuedAdLoad {
    /** Whether the loaded ad may be kept in the cache for a later request. */
    boolean isCacheable();

    @NonNull
    AdLocation getAdType();
}
