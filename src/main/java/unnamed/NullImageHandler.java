/*
 * BitmapCache that caches nothing: lookup always returns null, so every request misses, and store
 * and onError ignore their arguments.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class NullImageHandler implements BitmapCache {
  @Override public final ImageMemoryCache.Value lookup(@NotNull ImageMemoryCache.Key request) {
    return null;
  }

  @Override public final void store(@NotNull ImageMemoryCache.Key request, @NotNull Bitmap bitmap,
      @NotNull Map<String, ?> extraParams, int provenance) {
  }

  @Override public final void onError(int errorCategory) {
  }
}
