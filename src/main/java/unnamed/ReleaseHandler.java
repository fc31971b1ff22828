package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

public final class ReleaseHandler extends ObserverBase {
    @Override
    public final void release(@NonNull Object item, Object value) {
        KeyCache.Key key = (KeyCache.Key)item;
        // Returns the evicted key to the shared pool for reuse.
        ArrayDeque pool = ((KeyCache.Key) null).pool;
        // Offers under the pool's own lock; other users of this pool must lock the same object.
        synchronized (pool) {
            pool.offer(key);
        }
    }

    public ReleaseHandler(long size) {
        super(size);
    }
}
