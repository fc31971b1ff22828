package unnamed

import com.opera.app.sports.ads.AdItem
import com.opera.app.sports.ads.PageAdSection

/**
 * The source of the push-back splash's ad section: the current config's "Splash" placement with the
 * native ad card views. The ads in [excluded] (the splash ad the facade took for it) fill its slot before any other.
 */
class ExcludedAdItems(@JvmField val excluded: Set<*>?) : PageAdSection.AdSource() {
    private val given: MutableList<AdItem> = excluded.orEmpty().filterIsInstance<AdItem>().toMutableList()

    override fun getPlacement(): AdConfig.Placement? =
        AppServices.getAdsFacade().adConfig.getConfig().splash

    override fun createViewFactory(): AdHolderCreator = AdRequestConfig(null).createViewFactory()

    override fun takeGivenAd(): AdItem? = given.removeFirstOrNull()
}
