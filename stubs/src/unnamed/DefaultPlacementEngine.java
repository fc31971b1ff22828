// Stand-in for the ad SDK's (AdX) default placement engine; the SDK is not available, so it loads no ads.
package unnamed;

import android.content.Context;

public class DefaultPlacementEngine implements PlacementEngine {
    public final Context context;
    public final PlacementConfig.Values config;
    public final UrlHandler urlHandler;
    public final Object playbackRules;

    public DefaultPlacementEngine(Context context, PlacementConfig.Values config, UrlHandler urlHandler, Object playbackRules) {
        this.context = context;
        this.config = config;
        this.urlHandler = urlHandler;
        this.playbackRules = playbackRules;
    }
}
