package com.opera.app.sports.ads

import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.football.FootballApp
import com.opera.app.sports.waitFor
import org.junit.Test
import unnamed.AdAdapter
import unnamed.AppServices

/** The football pages' ad slots from MainActivity's football tab, against the football server and the ad server (the sports host). */
class FootballAdSlotTest : FootballApp() {
    @Test
    fun theScoresPagesBottomSlotHoldsItsFilledAd() {
        // The example config's "Football-Scores-Bottom" names the slot's pid; its provider is an Audience Network native unit.
        val data = adServerData(tmp, providers = """{"scores-bottom-1": ${nativeUnit("fb-scores-bottom")}}""")
        ReplacementServer("stubs/adserver/adserver.py", data.path).use { ads ->
            server().use { football ->
                sportsHost = ads.url
                unnamed.FacebookAdLoader.adsAllowed = true
                val activity = startApp(football)
                waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().footballScoresBottom != null }
                activity.tabHost!!.setCurrentTabByTag("SCORES")
                // The scores page's bottom slot asks its unit as the page starts; the SDK fills it.
                nextSdkListener("fb-scores-bottom").onAdLoaded(null)
                val slot = activity.findViewById<RecyclerView>(R.id.bottom_ad_recycler_view)!!
                waitFor("the filled ad in the slot's list") {
                    (slot.adapter as? AdAdapter)?.section?.items?.singleOrNull()?.placement?.pid == "scores-bottom-1" &&
                        slot.adapter!!.itemCount == 1
                }
            }
        }
    }
}
