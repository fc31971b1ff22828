package unnamed;

import java.io.IOException;
import java.util.Collections;

/**
 * Hears how the call of one tracker URL of an ad event went; a URL that failed is kept so it can
 * be sent again later.
 */
public final class EventReportListener implements HttpRequests.Listener {
    public final VideoEvent event;
    public final String url;

    public EventReportListener(VideoEvent event, String url) {
        this.event = event;
        this.url = url;
    }

    @Override
    public void onResult(int code, String body) {
        if (!AdRequestBuilder.SUCCESS_CODES.accepts(code)) {
            keepForRetry();
        }
    }

    @Override
    public void onFailure(IOException e) {
        keepForRetry();
    }

    private void keepForRetry() {
        AdCacheUtils.saveRetryData(AppServices.getAppContext(), Collections.singletonList(url), event.name(), 0);
    }
}
