package unnamed

import com.opera.app.sports.ads.PageAdSection

/**
 * The source of a football page's super premium section: the current config's placement for
 * [space] (SUPER_PREMIUM_SEV on match details, SUPER_PREMIUM_MEV on scores); its cards use the
 * native ad card views.
 */
class PremiumAdSource(@JvmField val space: AdConfig2) : PageAdSection.AdSource() {
    override fun getPlacement(): AdConfig.Placement? {
        val config = AppServices.getAdsFacade().adConfig.getConfig()
        return when (space) {
            AdConfig2.SUPER_PREMIUM_SEV -> config.superPremiumSev
            AdConfig2.SUPER_PREMIUM_MEV -> config.superPremiumMev
            AdConfig2.SUPER_PREMIUM_HOME -> config.superPremiumHome
            else -> null
        }
    }

    override fun createViewFactory(): AdHolderCreator = AdRequestConfig(null).createViewFactory()
}
