package unnamed;

import android.util.LruCache;

/**
 * BitmapLoader's in-memory images, by load key, up to an eighth of the heap (entries weigh their
 * size in bytes). A stale entry (its file changed) is dropped when read.
 */
public final class MemoryCache {

    /** What the cache is keyed by. */
    public interface CacheKey {
    }

    /** One cached image. */
    public interface CacheEntry {
        int getSize();

        boolean isStale();
    }

    public static final class MemoryCacheHolder {
        public static final MemoryCache instance = new MemoryCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    public final LruCache<CacheKey, CacheEntry> entries;

    public MemoryCache(int maxBytes) {
        entries = new LruCache<CacheKey, CacheEntry>(Math.max(1, maxBytes)) {
            @Override
            protected int sizeOf(CacheKey key, CacheEntry value) {
                return Math.max(1, value.getSize());
            }
        };
    }

    /** The entry for key, or null when there is none or it went stale. */
    public Object get(CacheKey key) {
        CacheEntry entry = entries.get(key);
        if (entry != null && entry.isStale()) {
            entries.remove(key);
            return null;
        }
        return entry;
    }
}
