/*
 * Wraps a Facebook RewardedVideoAd as a FACEBOOK rewarded-video ActivityBoundAd, delegating
 * showing, cleanup and status queries to the SDK object.
 */
package unnamed;


import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.RewardedVideoAd;
import com.opera.app.sports.ads.ActivityBoundAd;
import com.opera.app.sports.ads.ActivityAd;

public final class FacebookRewardedAd extends ActivityBoundAd {

    @NonNull
    public final RewardedVideoAd rewardedVideoAd;

    public FacebookRewardedAd(@NonNull String id, @NonNull ActivityAd.ActivityAdState state, @NonNull RewardedVideoAd rewardedVideoAd, int sportId, @NonNull AdConfigHolder adConfigHolder, boolean isInspectorRequested, @NonNull String sourcePath, @NonNull AdLocation adConfig) {
        super(AdPlacement.FACEBOOK, AdType.REWARDED_VIDEO, id, state, sportId, adConfigHolder, isInspectorRequested, sourcePath, adConfig);
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public final void show(@NonNull FragmentActivity activity) {
        // The activity is unused because RewardedVideoAd.show takes none.
        this.rewardedVideoAd.show();
    }

    @Override
    public final void finish() {
        // The base class finishes first; the SDK ad is destroyed afterwards.
        super.finish();
        this.rewardedVideoAd.destroy();
    }

    @Override
    public final boolean isActive() {
        // Active means the SDK reports the ad as loaded.
        return this.rewardedVideoAd.isAdLoaded();
    }

    @Override
    public final boolean isNoExpiry() {
        // Returns the SDK's invalidated flag.
        return this.rewardedVideoAd.isAdInvalidated();
    }
}
