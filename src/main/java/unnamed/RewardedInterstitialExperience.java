/*
 * Ad experience that reports the rewarded-interstitial type and passes placement, modules and
 * dependencies straight to the base class.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.AdExperienceType;

public final class RewardedInterstitialExperience extends AdExperienceBase {
    @NonNull
    @Override
    public final AdExperienceType getAdExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }

    public RewardedInterstitialExperience(AdPlacement adPlacement,
                                          AdModules modules,
                                          AdDependencies dependencies) {
        super(adPlacement, modules, dependencies);
    }
}
