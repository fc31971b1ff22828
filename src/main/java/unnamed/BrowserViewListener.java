package unnamed;

/**
 * Listens to the page loads of a BaseWebView (BaseWebView.listeners): start, visible content,
 * finish, main-frame error and the error page's retry. Title, URL and history changes are
 * optional.
 */
public interface BrowserViewListener {
    void onError();

    void onContentVisible();

    void onPageStarted();

    void onPageFinished();

    void onRetry();

    default void onPageTitleUpdated(String title) {
    }

    default void onNewUrl(String url, boolean isMainFrame) {
    }

    default void onVisitedHistoryUpdated() {
    }
}
