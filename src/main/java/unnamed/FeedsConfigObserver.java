package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdsConfigManager;

import java.util.ArrayList;

/**
 * Tells the callbacks of a feed's ad positioner that a new ad config has come, so the feed lays
 * its ads out again.
 */
public final class FeedsConfigObserver implements AdsConfigManager.ConfigListener {
    @NonNull
    public final ItemLoader loader;

    public FeedsConfigObserver(@NonNull ItemLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onConfigLoaded(@NonNull AdConfig config) {
        for (ItemLoader.Callback callback : new ArrayList<>(loader.pending)) {
            callback.onComplete();
        }
    }
}
