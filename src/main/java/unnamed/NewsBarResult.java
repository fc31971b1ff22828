package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The outcome of one load of articles or feed items: success with its items, or failure with its
 * error.
 */
public final class NewsBarResult<T> {
    public final boolean success;
    @Nullable
    public final LoadError error;
    @Nullable
    public final List<T> items;

    public NewsBarResult(boolean success, @Nullable LoadError error, @Nullable List<T> items) {
        this.success = success;
        this.error = error;
        this.items = items;
    }

    @NonNull
    public static <T> NewsBarResult<T> failure(@NonNull LoadError error) {
        return new NewsBarResult<>(false, error, null);
    }

    @NonNull
    public static <T> NewsBarResult<T> error(@NonNull LoadError error) {
        return failure(error);
    }
}
