/*
 * Loads a feed tab's articles page by page through the sports API client. load wraps the caller's
 * callback so that registered listeners hear each result first. refresh and loadNextPage set a
 * busy flag and start the fetch. LoadCallback then clears that flag, builds items from a
 * successful response, and resets or advances the page counter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

public class PageLoader extends AbstractLoader<Item> {
    @NonNull
    public final FeedTab source;
    /**
     * Page index passed to the next-page fetch: a successful refresh resets it to 0, and each
     * successful next page raises it by one.
     */
    public int pageCount;
    /**
     * A running refresh blocks next pages, but a next page in flight does not block a refresh.
     */
    public boolean isLoading, isRefreshing;

    /** Told of every result of load(), a refresh or a next page, before the caller's callback. */
    @NonNull
    public final ArrayList<Listener<Item>> listeners = new ArrayList<>();

    public PageLoader(@NonNull FeedTab source) {
        this.source = source;
    }

    public enum Action {
        REFRESH,
        LOAD_MORE
    }

    public interface Listener<T> {
        void onRefreshResult(@NonNull NewsBarResult<T> result);

        void onLoadMoreResult(@NonNull NewsBarResult<T> result);
    }

    /**
     * Starts a refresh or the next page; returns null when the flags refuse it (nothing is
     * reported then).
     */
    @Nullable
    public CallHandle load(@NonNull Action action, @Nullable Callback<NewsBarResult<Item>> callback) {
        Callback<NewsBarResult<Item>> done = result -> {
            // Iterates over a copy, so a listener may add or remove listeners while it is being
            // notified.
            for (Listener<Item> listener : new ArrayList<>(listeners)) {
                if (action == Action.REFRESH) {
                    listener.onRefreshResult(result);
                } else {
                    listener.onLoadMoreResult(result);
                }
            }
            if (callback != null) {
                callback.onResult(result);
            }
        };
        return action == Action.REFRESH ? refresh(done) : loadNextPage(done);
    }

    @Override
    public CallHandle loadNextPage(@NonNull Callback<NewsBarResult<Item>> nextPageCallback) {
        var canProceed = !isRefreshing && !isLoading;
        if (!canProceed)
            return null;

        isLoading = true;
        // Asks for page pageCount; for example, after a refresh and two successful next pages,
        // this call asks for page 2.
        return AppServices.getSportsApiClient().fetchArticles(source, false, pageCount, new LoadCallback(false, nextPageCallback));
    }

    @Override
    public CallHandle refresh(@NonNull Callback<NewsBarResult<Item>> pageStateCallback) {
        var hasPending = isRefreshing;
        if (hasPending)
            return null;

        isRefreshing = true;
        // A refresh always passes -1 as the page, whatever pageCount holds.
        return AppServices.getSportsApiClient().fetchArticles(source, true, -1, new LoadCallback(true, pageStateCallback));
    }

    public final class LoadCallback implements Callback {
        public final boolean refreshing;
        @NonNull
        public final Callback<NewsBarResult<Item>> callback;

        public LoadCallback(@NonNull boolean refreshing, Callback<NewsBarResult<Item>> callback) {
            this.refreshing = refreshing;
            this.callback = callback;
        }

        @Override
        public final void onResult(Object result) {
            NewsBarResult newsBarResult = (NewsBarResult) result;

            if (refreshing) {
                // The matching busy flag is cleared before any callback runs, so a callback can
                // start the next request.
                isRefreshing = false;
            } else {
                isLoading = false;
            }

            // A null response is reported as INVALID_DATA.
            if (newsBarResult == null) {
                callback.onResult(NewsBarResult.error(LoadError.INVALID_DATA));
            } else if (newsBarResult.success) {
                var data = ArticleListBuilder.buildItems(source, null, newsBarResult.items, false);
                // pageCount changes only on success, so a failed next page is retried with the
                // same index.
                pageCount = refreshing ? 0 : pageCount + 1;
                // The callback receives an unmodifiable view of the built items.
                callback.onResult(new NewsBarResult<>(true, null, Collections.unmodifiableList(data)));
            } else {
                var error = newsBarResult.error;
                // A failure that carries no error of its own is reported as ABORTED.
                callback.onResult(NewsBarResult.error(error == null ? LoadError.ABORTED : error));
            }
        }
    }
}
