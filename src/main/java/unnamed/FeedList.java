package unnamed;

import androidx.annotation.NonNull;

/**
 * The items of a feed page, kept in step with its PageLoader: a successful refresh replaces them,
 * a successful load-more appends its page. Failures leave them as they are.
 */
public class FeedList extends ItemList<Item> {
    @NonNull
    public final PageLoader loader;
    @NonNull
    public final PageLoader.Listener<Item> loadListener = new PageLoader.Listener<Item>() {
        @Override
        public void onRefreshResult(@NonNull NewsBarResult<Item> result) {
            if (result.success && result.items != null) {
                setItems(result.items);
            }
        }

        @Override
        public void onLoadMoreResult(@NonNull NewsBarResult<Item> result) {
            if (result.success && result.items != null) {
                addAll(result.items);
            }
        }
    };

    public FeedList(@NonNull PageLoader loader) {
        this.loader = loader;
        // First in line, so the page's own listeners see the list as it is after the load.
        loader.listeners.add(0, loadListener);
    }

    /** Stops following the loader; the items stay. */
    public void release() {
        loader.listeners.remove(loadListener);
    }
}
