/*
 * Serves an in-memory bitmap as an image fetch result: the nested factory builds one fetcher per
 * bitmap and request options, and fetch wraps the bitmap without any loading step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.jetbrains.annotations.NotNull;

public final class BitmapFetcher implements AsyncDataSource {

    @NotNull
    public final Bitmap bitmap;

    @NotNull
    public final ImageRequestOptions options;

    public static final class BitmapFetcherFactory implements AsyncDataSource.Factory<Bitmap> {
        @Override
        public final AsyncDataSource create(Bitmap bitmap, ImageRequestOptions options) {
            return new BitmapFetcher(bitmap, options);
        }
    }

    public BitmapFetcher(@NotNull Bitmap bitmap, @NotNull ImageRequestOptions options) {
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public final Object fetch(@NotNull Continuation3<? super FetchResult> continuation) {
        // The options' context supplies resources for density, and the result is flagged as coming
        // from memory.
        return new DrawableFetchResult(new BitmapDrawable(this.options.context.getResources(), this.bitmap), false, DataOrigin.MEMORY);
    }
}
