package unnamed

import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.ads.PageAdSection

/**
 * The source of the scores screen's bottom ad section, shown in [host]: the current config's
 * FOOTBALL_SCORES_BOTTOM placement, with the native ad card views.
 */
class ActivityAdSource(@JvmField val host: FragmentActivity?) : PageAdSection.AdSource() {
    override fun getPlacement(): AdConfig.Placement? =
        AppServices.getAdsFacade().adConfig.getConfig().footballScoresBottom

    override fun createViewFactory(): AdHolderCreator = AdRequestConfig(null).createViewFactory()
}
