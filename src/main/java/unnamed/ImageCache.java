package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.picasso.LruCache;

/**
 * The memory cache of decoded images that ImagePipeline's Picasso uses, emptied when the system
 * reports memory pressure (MainActivity's onTrimMemory / onLowMemory).
 */
public final class ImageCache {
    public static final ImageCache instance = new ImageCache();

    private LruCache memory;

    private ImageCache() {
    }

    /** The cache, created on first use with Picasso's default size for the device. */
    @NonNull
    public synchronized LruCache memory(@NonNull Context context) {
        if (memory == null) {
            memory = new LruCache(context);
        }
        return memory;
    }

    /**
     * Empties the cache from TRIM_MEMORY_RUNNING_LOW up; TRIM_MEMORY_UI_HIDDEN only means the UI
     * went out of sight and keeps it.
     */
    public synchronized void trimMemory(int level) {
        if (memory != null && level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                && level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            memory.clear();
        }
    }
}
