package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.opera.app.sports.R;
import com.opera.app.sports.ads.PageAdSection;

/**
 * The source of the news tab's banner section: the given placement, or when none is given the
 * current config's "Home-Page-Banner" placement; its cards use the native ad card views.
 */
public final class AdRequestConfig extends PageAdSection.AdSource {
    @Nullable
    public final AdConfig.Placement placement;

    public AdRequestConfig(@Nullable AdConfig.Placement placement) {
        this.placement = placement;
    }

    @Nullable
    @Override
    public AdConfig.Placement getPlacement() {
        if (placement != null) {
            return placement;
        }
        return AppServices.getAdsFacade().getAdConfig().getConfig().homeBanner;
    }

    @NonNull
    @Override
    public AdHolderCreator createViewFactory() {
        return new LayoutAdViewHolderFactory(new AdViewHolderFactory.AdLayoutIds(R.style.BigAdThemeOverlay,
                R.style.BigAdThemeOverlay, R.layout.pseudo_interstitial_admob_small_ad,
                R.layout.pseudo_interstitial_admob_big_ad, R.layout.pseudo_interstitial_adx_big_ad,
                R.layout.pseudo_interstitial_adx_small_ad, R.layout.pseudo_interstitial_adx_leads_ad,
                R.layout.pseudo_interstitial_adx_choice_ad, R.layout.pseudo_interstitial_adx_ad),
                false, AdViewMode.NORMAL);
    }
}
