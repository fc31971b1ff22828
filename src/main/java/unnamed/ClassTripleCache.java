/*
 * Stores lists of decoder classes keyed by a triple of data, resource and transcode classes.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ClassTripleCache {

    public final AtomicReference<MultiClassKey> key = new AtomicReference<>();

    public final ArrayMap2<MultiClassKey, List<Class<?>>> cache = new ArrayMap2<>();

    public final void cacheDecoders(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> decoders) {
        // The put is guarded by the map's own lock, so any reader must synchronize on the same map
        // to see consistent entries.
        synchronized (cache) {
            // A new key object is built on every call, so lookups must match keys by equality, not
            // identity.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decoders);
        }
    }
}
