package unnamed;

import android.content.Context;

/**
 * Disk cache factory holding the context and the cache name {@code image_manager_disk_cache}.
 */
public final class DiskCacheFactory implements ImageDiskCache.Factory {

    public final Context context;
    public final String cacheName;

    public DiskCacheFactory(Context context) {
        this.context = context;
        // The cache name is fixed and cannot be changed by callers.
        this.cacheName = "image_manager_disk_cache";
    }
}
