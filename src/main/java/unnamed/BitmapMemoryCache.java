/*
 * Memory tier of a two-level bitmap cache: entries live in a byte-bounded LRU and spill to the
 * disk cache when dropped or when too large to hold. Reads come only from memory and give null on
 * a miss. Memory-trim signals either clear the LRU or halve it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BitmapMemoryCache implements BitmapMemoryStore {

    @NotNull
    public final BitmapDiskCache diskCache;

    @NotNull
    public final BitmapLruCache cache;

    public static final class BitmapEntry {

        @NotNull
        public final Bitmap bitmap;

        @NotNull
        public final Map<String, Object> extras;
        public final int size;

        public BitmapEntry(@NotNull Bitmap bitmap, @NotNull Map<String, ? extends Object> map, int i) {
            this.bitmap = bitmap;
            this.extras = (Map<String, Object>) map;
            this.size = i;
        }
    }

    public BitmapMemoryCache(int i, @NotNull BitmapDiskCache diskCache) {
        this.diskCache = diskCache;
        // Passing this lets the LRU reach diskCache when it drops entries, so diskCache has to be
        // assigned before this line.
        this.cache = new BitmapLruCache(i, this);
    }

    @Override
    public final void trimMemory(int i) {
        SizeBoundedCache bitmapLruCache = this.cache;
        // Level 40 or above clears everything, levels 10 to 19 trim to half the current size, and
        // other levels leave the cache untouched.
        if (i >= 40) {
            bitmapLruCache.evictAll();
        } else if (10 <= i && i < 20) {
            bitmapLruCache.trimToSize(bitmapLruCache.size() / 2);
        }
    }

    @Override
    public final ImageCache.Value get(@NotNull ImageCache.Key key) {
        BitmapEntry bitmapEntry = (BitmapEntry) this.cache.get(key);
        if (bitmapEntry == null) {
            return null;
        }
        return new ImageCache.Value(bitmapEntry.bitmap, bitmapEntry.extras);
    }

    @Override
    public final void set(@NotNull ImageCache.Key key, @NotNull Bitmap bitmap, @NotNull Map<String, ? extends Object> extras) {
        int size = BitmapUtils.getAllocationSize(bitmap);
        SizeBoundedCache bitmapLruCache = this.cache;
        if (size <= bitmapLruCache.maxSize()) {
            bitmapLruCache.put(key, new BitmapEntry(bitmap, extras, size));
            return;
        }
        // Too large for memory: removing the key drops any older in-memory copy that get would
        // otherwise keep returning, and then the bitmap goes straight to disk.
        bitmapLruCache.remove(key);
        this.diskCache.put(key, bitmap, extras, size);
    }
}
