package unnamed;

import androidx.annotation.NonNull;

/** What a page (PageView) shows: its key, and the web feed it belongs to, when any. */
public interface PageSource {
    @NonNull
    String getPageKey();

    /** Null or empty when the page is not a web feed. */
    String getWebFeedId();
}
