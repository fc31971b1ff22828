package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** Reports each showing of a web feed page as a screen view of the page, with the feed's id. */
public final class WebFeedReporter {

    private WebFeedReporter() {
    }

    public static void reportShown(@NonNull String pageKey, @NonNull String webFeedId) {
        Bundle data = new Bundle();
        data.putString("web_feed_id", webFeedId);
        AnalyticsLogger.logScreenView(data, pageKey);
    }
}
