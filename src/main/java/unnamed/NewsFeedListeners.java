package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.PageAdSection;

/**
 * The ad sections of an article page.
 */
public final class NewsFeedListeners {

    /**
     * The source of an article page's ad section: its placement (top or bottom of the article), the
     * url and entry id of the article its ads are requested for, and the native ad card views.
     */
    public abstract static class NewsFeedCallbacks extends PageAdSection.AdSource {
        public String url;
        public String entryId;

        @Override
        public abstract AdConfig.ArticlePagePlacement getPlacement();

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
}
