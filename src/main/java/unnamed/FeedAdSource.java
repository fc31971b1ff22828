package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedAdSource {

    public static final int DEFAULT_FLAGS = 0;

    public final Context context;
    public final Listener listener;

    public FeedAdSource(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fetches the ads of the feed source from the ad server; the card groups of its answer that the listener accepts are
     * delivered on the main thread (none when the fetch failed or found no ad).
     */
    public final void handleRequest(final FeedSource feedSource) {
        AdRequestBuilder.fetchAd(context, feedSource, new HttpResponseCallback() {
            @Override
            public final void onResult(int code, String body) {
                ArrayList<NewsAdModel.CardGroup> groups = new ArrayList<>();
                try {
                    JSONArray ads = code == 200 && body != null ? new JSONObject(body).optJSONArray("ads") : null;
                    for (int i = 0; ads != null && i < ads.length(); i++) {
                        NewsAdModel.CardGroup group = NewsAdModel.parseAd(ads.getJSONObject(i), feedSource);
                        if (group != null && listener.accept(group)) {
                            groups.add(group);
                        }
                    }
                } catch (JSONException e) {
                    // an answer that is not an ad list delivers no ad
                }
                MainThread.post(() -> listener.deliver(groups));
            }

            @Override
            public final void onFailure(Exception e) {
                MainThread.post(() -> listener.deliver(new ArrayList<>()));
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
