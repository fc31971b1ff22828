/*
 * Ad page slot for interstitial-style ads that holds one AdConfig. requestAd asks the app's ads
 * facade to create an ad for that config. createHolderCreator supplies pseudo-interstitial layouts
 * for each ad format.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.PageAdSection;

import java.util.Set;

public final class InterstitialAdSection extends PageAdSection.Slot {
    public final AdConfig adUnit;

    public InterstitialAdSection(AdConfig adConfig, Set<AdItem> set) {
        super(set);
        this.adUnit = adConfig;
    }

    @Override
    public final PageAd requestAd(Activity activity) {
        AdConfig adConfig = this.adUnit;
        // A slot built without a config never requests an ad and returns null.
        if (adConfig == null) {
            return null;
        }
        return AppServices.getAdsFacade().createAd(activity, adConfig);
    }

    @Override
    @NonNull
    public final AdHolderCreator createHolderCreator() {
        // The same big-ad theme overlay fills both theme positions of AdLayoutIds, and false is
        // passed unchanged to InterstitialHolderCreator.
        return new InterstitialHolderCreator(new AdViewHolderFactory.AdLayoutIds(R.style.BigAdThemeOverlay, R.style.BigAdThemeOverlay, R.layout.pseudo_interstitial_admob_small_ad, R.layout.pseudo_interstitial_admob_big_ad, R.layout.pseudo_interstitial_adx_big_ad, R.layout.pseudo_interstitial_adx_small_ad, R.layout.pseudo_interstitial_adx_leads_ad, R.layout.pseudo_interstitial_adx_choice_ad, R.layout.pseudo_interstitial_adx_ad), false);
    }
}
