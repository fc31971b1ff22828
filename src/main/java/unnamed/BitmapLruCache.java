/*
 * Size-bounded LRU of bitmap entries whose weight is each entry's precomputed byte size; entries
 * the base cache reports as removed are written on to the owning memory cache's disk cache.
 */
package unnamed;

public final class BitmapLruCache extends SizeBoundedCache {

    public final BitmapMemoryCache memoryCache;

    public BitmapLruCache(int i, BitmapMemoryCache bitmapMemoryCache) {
        super(i);
        this.memoryCache = bitmapMemoryCache;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        return ((BitmapMemoryCache.BitmapEntry) value).size;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        ImageCache.Key cacheKey = (ImageCache.Key) key;
        BitmapMemoryCache.BitmapEntry bitmapEntry = (BitmapMemoryCache.BitmapEntry) oldValue;
        BitmapMemoryCache bitmapMemoryCache = this.memoryCache;
        // Both evicted and newValue are ignored, so every removal the base cache reports is pushed
        // to disk.
        bitmapMemoryCache.diskCache.put(cacheKey, bitmapEntry.bitmap, bitmapEntry.extras, bitmapEntry.size);
    }
}
