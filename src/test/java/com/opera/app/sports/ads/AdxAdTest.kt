package com.opera.app.sports.ads

import android.os.Looper
import com.appsflyer.AppsFlyerLib
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.app.sports.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.opera.ad.interstitial.AdActivity
import unnamed.AdLayoutViewHolder
import unnamed.AppServices
import java.io.File
import java.time.Duration

/** The app's own ad SDK (AdX), against the ad server's sdk_fetch (J11, J9). */
@RunWith(RobolectricTestRunner::class)
class AdxAdTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun aNativeAdOfTheAdServerShowsInTheNewsFeedWithItsImpressionRevenueAndClickReported() {
        // The news feed's slot after the first article asks its pid's AdX unit, which the ad server fills (example data).
        val data = adServerData(tmp, """{"Feed-others": {"fixed": [{"pid": "feed-adx", "style": "BIG", "position": 1}]}}""",
            """{"feed-adx": {"accessID": "acc-adx", "deliveries": [{"id": "d-adx", "type": "native", "format": "native",
                "sdkSource": "adx", "sdkPlcKey": "adx-home-1"}]}}""")
        withAdsAndNews(tmp, data) { server ->
            val list = startFeedWithAdSlot(server)
            AppsFlyerLib.getInstance().events.clear()
            // The user scrolls the feed and lets go: the slot's unit fetches its ad from the ad server.
            scrollAndRelease(list)
            waitFor("the AdX card after the first article") { list.findViewHolderForAdapterPosition(1) is AdLayoutViewHolder }
            val card = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals(listOf("Match tickets", "Seats for the derby", "Book"),
                listOf(R.id.headline, R.id.body, R.id.callToActionButton).map { card.findViewById<TextView>(it)!!.text.toString() })
            assertTrue(calls(server, "sdk_fetch").all { org.json.JSONObject(it.getString("body")).getString("placementKey") == "adx-home-1" })
            // Shown on screen, the card's impression goes to the creative's tracker URL and the app's ad server; what the ad
            // server paid for it (an ecpm of 1.5 USD) is the ad's revenue, which AppsFlyer hears.
            // (The SDK checks what shows every 100 ms: the looper's clock moves on while waiting.)
            waitFor("the impression tracker") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                calls(server, "impression").any { it.getString("path") == "/track/impression" }
            }
            waitFor("the app's impression report") { calls(server, "impression").any { it.getJSONObject("query").optString("source") == "adx" } }
            assertTrue("op_ad_rev" in AppsFlyerLib.getInstance().events)
            // The user taps its button: the click goes to its tracker and the app's ad server, and its landing page opens.
            card.findViewById<View>(R.id.callToActionButton)!!.performClick()
            waitFor("the click tracker and report") {
                val clicks = calls(server, "click")
                clicks.any { it.getString("path") == "/track/click" } && clicks.any { it.getJSONObject("query").optString("source") == "adx" }
            }
            assertEquals(server.url + "landing/tickets", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        }
    }

    @Test
    fun anAdxInterstitialShownOnLeavingAnArticleClosesByItsControl() {
        // The article's interstitial placement is served by an AdX unit; the ad server's native interstitial closes
        // with a close image (STATIC).
        withAdsAndNews(tmp, adxInterstitialData("interstitial-1")) { server ->
            val activity = startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial != null }
            // The article page loads the interstitial as it opens; the user leaves it once the ad is there.
            openFirstArticle(activity)
            waitFor("the interstitial's ad") { interstitialWaiting() }
            activity.onBackPressed()
            // It opens in the SDK's ad activity, which shows the creative and reports its impression to its tracker.
            var intent: android.content.Intent? = null
            waitFor("the ad activity") {
                intent = shadowOf(activity).nextStartedActivity ?: intent
                intent?.component?.className == AdActivity::class.java.name
            }
            val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
            assertEquals("Derby day", ad.findViewById<TextView>(R.id.adx_native_interstitial_title)!!.text.toString())
            waitFor("the impression tracker") { calls(server, "impression").any { it.getString("path") == "/track/impression" } }
            // The close image closes it.
            ad.findViewById<View>(R.id.static_close)!!.performClick()
            assertTrue(ad.isFinishing)
        }
    }

    @Test
    fun eachArticleLeftShowsItsAdxInterstitial() {
        // The article's interstitial placement (no interval between shows) is served by the ad server's AdX unit.
        val data = adxInterstitialData("inter-x", """{"Interstitial": {"pid": "inter-x", "style": "BIG", "minIntervalInMinutes": 0, "maxCountPerDay": 5}}""")
        withAdsAndNews(tmp, data) { server ->
            val activity = startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial?.pid == "inter-x" }
            for (article in 1..2) {
                // The user opens the feed's first article and leaves it once its page loaded the interstitial.
                openFirstArticle(activity)
                waitFor("article $article's interstitial") { calls(server, "sdk_fetch").size == article && interstitialWaiting() }
                activity.onBackPressed()
                var intent: android.content.Intent? = null
                waitFor("article $article's ad activity") {
                    intent = shadowOf(activity).nextStartedActivity ?: intent
                    intent?.component?.className == AdActivity::class.java.name
                }
                // The ad shows; the user closes it with its close image and is back on the feed.
                val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
                assertEquals("Derby day", ad.findViewById<TextView>(R.id.adx_native_interstitial_title)!!.text.toString())
                ad.findViewById<View>(R.id.static_close)!!.takeIf { it.isShown && it.isEnabled }!!.performClick()
                // The user looks at the feed a moment before the next tap (a row takes one tap in half a second).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
        }
    }

    private fun interstitialWaiting() =
        AppServices.getAdsFacade().registry.cachedAds.values.any { ads -> (ads as List<*>).any { it is unnamed.AdxInterstitialAd } }

    /** The ad server's example with [placements] added and [pid]'s one delivery an AdX interstitial unit (a STATIC-close creative). */
    private fun adxInterstitialData(pid: String, placements: String = "{}"): File {
        val data = adServerData(tmp, placements, """{"$pid": {"accessID": "acc-int", "deliveries": [{"id": "d-int",
            "type": "interstitial", "format": "interstitial", "sdkSource": "adx", "sdkPlcKey": "adx-int-1"}]}}""")
        val fetch = org.json.JSONObject(File(data, "sdk_fetch.json").readText())
        fetch.put("adx-int-1", org.json.JSONObject("""{"ret": "ok", "ads": [{"placementId": "adx-int-1", "closeMode": "STATIC",
            "creative": {"type": "NATIVE_INTERSTITIAL", "title": "Derby day", "description": "Tickets on sale now",
              "ctaButtonVisible": true, "ctaButtonText": "Get tickets"},
            "adTrackers": [{"eventType": "IMPRESSION", "urls": ["{server}track/impression?ad=adx-int-1"]}]}]}"""))
        File(data, "sdk_fetch.json").writeText(fetch.toString())
        return data
    }
}
