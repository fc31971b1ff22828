package unnamed

import com.opera.app.sports.R

/** The view holders of a news feed's ad cards: the native ad card layouts, shown in the feed's own theme. */
class Renderer : AdHolderCreator by LayoutAdViewHolderFactory(
    AdViewHolderFactory.AdLayoutIds(
        0, 0, R.layout.pseudo_interstitial_admob_small_ad,
        R.layout.pseudo_interstitial_admob_big_ad, R.layout.pseudo_interstitial_adx_big_ad,
        R.layout.pseudo_interstitial_adx_small_ad, R.layout.pseudo_interstitial_adx_leads_ad,
        R.layout.pseudo_interstitial_adx_choice_ad, R.layout.pseudo_interstitial_adx_ad,
    ),
    false, AdViewMode.NORMAL,
)
