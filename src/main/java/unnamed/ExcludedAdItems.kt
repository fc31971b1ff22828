package unnamed

import com.opera.app.sports.ads.AdScrollManager
import com.opera.app.sports.ads.PageAdSection

/**
 * The source of the push-back splash's ad section: the current config's "Splash" placement with the
 * native ad card views. Ads in [excluded] (the one already shown with the article) get no card.
 */
class ExcludedAdItems(@JvmField val excluded: Set<*>?) : PageAdSection.AdSource() {
    override fun getPlacement(): AdConfig.Placement? =
        AppServices.getAdsFacade().adConfig.getConfig().splash

    override fun createViewFactory(): AdHolderCreator = AdRequestConfig(null).createViewFactory()

    override fun getAdFactory(): PageAdSection.AdFactory =
        PageAdSection.AdFactory { item, placement, reporter, listener ->
            if (excluded?.contains(item) == true) null
            else AdScrollManager.createAdPresenter(item, placement, reporter, listener)
        }
}
