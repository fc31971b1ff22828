package com.opera.app.sports.ads

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.opera.app.sports.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppServices

/** J4: what AdMob says a shown interstitial earned sums into the ad revenue AppsFlyer hears. */
@RunWith(RobolectricTestRunner::class)
class AdMobRevenueTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    /** The AdMob SDK's interstitial: it keeps what the app gives it, and is shown. */
    class SdkInterstitial : InterstitialAd() {
        var paid: OnPaidEventListener? = null
        var content: FullScreenContentCallback? = null
        var shown = false
        override fun show(activity: Activity) { shown = true }
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { content = callback }
        override fun setOnPaidEventListener(listener: OnPaidEventListener?) { paid = listener }
        override fun getResponseInfo() = ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter")
    }

    @Test
    fun theArticlesAdMobInterstitialReportsWhatItEarned() {
        val data = adServerData(tmp, providers = """{"interstitial-1": {"accessID": "acc-int", "deliveries": [{"id": "d-int",
            "type": "interstitial", "format": "interstitial", "sdkSource": "admob", "sdkPlcKey": "admob-int-1"}]}}""")
        val sdkAd = SdkInterstitial()
        InterstitialAd.fills["admob-int-1"] = sdkAd
        withAdsAndNews(tmp, data) { server ->
            val activity = startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial != null }
            // The article page loads its interstitial as it opens; AdMob fills it. The user leaves the article: it shows.
            openFirstArticle(activity)
            waitFor("the interstitial's ad") { sdkAd.paid != null }
            activity.onBackPressed()
            waitFor("the interstitial's show") { sdkAd.shown }
            sdkAd.content!!.onAdShowedFullScreenContent()
            waitFor("the impression report") { calls(server, "impression").any { it.getJSONObject("query").getString("source") == "admob" } }
            // AdMob's paid events: 400 then 700 micro-dollars. The first waits in the total, the second sends the sum.
            AppsFlyerLib.getInstance().events.clear()
            sdkAd.paid!!.onPaidEvent(AdValue(3, "USD", 400))
            assertEquals(0.0004f, AdsFacade.PREFS.getFloat("ads_total_revenue_cache_key", 0f), 1e-7f)
            assertFalse("op_ad_rev" in AppsFlyerLib.getInstance().events)
            sdkAd.paid!!.onPaidEvent(AdValue(3, "USD", 700))
            assertTrue("op_ad_rev" in AppsFlyerLib.getInstance().events)
            assertFalse(AdsFacade.PREFS.contains("ads_total_revenue_cache_key"))
        }
    }
}
