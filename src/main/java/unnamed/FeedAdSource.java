package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class FeedAdSource extends AdSource {

    public static final int DEFAULT_FLAGS = 0;

    public final Context context;
    public final AdRequestSource requestSource;
    public final Listener listener;

    public FeedAdSource(Context context, AdRequestSource adRequestSource, Listener listener) {
        this.context = context;
        requestSource = adRequestSource;
        this.listener = listener;
    }

    @Override
    public final void handleRequest(final FeedSource feedSource, final Filter filter) {
        // configure attaches two things to the event built for this fetch: a response handler
        // bound to this feed and filter, and a dispatcher for the same filter.
        AdRequestBuilder.fetchAd(context, feedSource, new Callback3(new DateConverter(25), 4) {
            @Override
            public final void configure(EventBuilder eventBuilder) {
                eventBuilder.addResponseCallback(new AdResponseCallback(this, feedSource, filter));
                eventBuilder.addDispatcher(new EventDispatcher(filter, 16));
            }
        });
    }

    /**
     * Callback for ad results. deliver receives a list of ads, and accept decides for each card
     * group whether it is kept.
     */
    public interface Listener {
        void deliver(ArrayList arrayList);

        boolean accept(NewsAdModel.CardGroup cardGroup);
    }
}
