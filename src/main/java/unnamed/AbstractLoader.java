package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads a feed's items: a refresh replaces them, loadNextPage adds the next page. Each returns the
 * request it started, or null when none was started.
 */
public abstract class AbstractLoader<T> {
    @Nullable
    public abstract CallHandle loadNextPage(@NonNull Callback<NewsBarResult<T>> callback);

    @Nullable
    public abstract CallHandle refresh(@NonNull Callback<NewsBarResult<T>> callback);
}
