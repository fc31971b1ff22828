package unnamed

import com.opera.app.sports.ads.PageAdSection

/**
 * The source of a football page's super premium section: the current config's placement for
 * [space] (SUPER_PREMIUM_SEV on match details, SUPER_PREMIUM_MEV on scores); its cards use the
 * native ad card views.
 */
class PremiumAdSource(@JvmField val space: AdLocation) : PageAdSection.AdSource() {
    override fun getPlacement(): AdConfig.Placement? {
        val config = AppServices.getAdsFacade().adConfig.getConfig()
        return when (space) {
            AdLocation.SUPER_PREMIUM_SEV -> config.superPremiumSev
            AdLocation.SUPER_PREMIUM_MEV -> config.superPremiumMev
            AdLocation.SUPER_PREMIUM_HOME -> config.superPremiumHome
            else -> null
        }
    }

    override fun createViewFactory(): AdHolderCreator = AdRequestConfig(null).createViewFactory()
}
