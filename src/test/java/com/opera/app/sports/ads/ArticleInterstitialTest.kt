package com.opera.app.sports.ads

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.opera.app.sports.R
import com.opera.app.sports.browser.BrowserPageFragment
import unnamed.PushBackSplashAdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.opera.app.sports.waitFor
import unnamed.AppServices

/** The article page's interstitial (its own class: the ad loaders' process-wide state makes it depend on order). */
@RunWith(RobolectricTestRunner::class)
class ArticleInterstitialTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun anArticleLoadsItsInterstitialAsItOpens() {
        withAdsAndNews(tmp, adServerData(tmp)) { server ->
            val activity = startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial != null }
            tapFirstArticle(activity)
            // As the page opens it loads the interstitial: the placement's provider list, then its unit's load (the
            // main looper runs a task at a time from the tap on, so the SDK's queued answer is seen before it runs).
            nextSdkListener("fb-int-1")
            assertEquals(1, calls(server, "fetch").count { it.getJSONObject("query").getString("pid") == "interstitial-1" })
            assertTrue(AdsConfigManager.getPreferences().getString("pid_config_data:interstitial-1", null)!!.contains("fb-int-1"))
        }
    }

    @Test
    fun aRewardedUnitServingTheArticlesInterstitialReportsItsImpressionAsTheSdkLogsIt() {
        val rewarded = """{"interstitial-1": {"accessID": "acc-rw", "deliveries": [{"id": "d-rw", "type": "interstitial",
            "format": "rewarded_video", "sdkSource": "facebook", "sdkPlcKey": "fb-rw-1"}]}}"""
        withAdsAndNews(tmp, adServerData(tmp, providers = rewarded)) { server ->
            val activity = startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial != null }
            tapFirstArticle(activity)
            // The page's interstitial loads the rewarded video unit; the SDK fills it and logs its impression.
            val sdk = nextSdkListener("fb-rw-1") as com.facebook.ads.RewardedVideoAdListener
            sdk.onAdLoaded(null)
            sdk.onLoggingImpression(null)
            waitFor("the impression") { calls(server, "impression").isNotEmpty() }
            val impression = calls(server, "impression").single().getJSONObject("query")
            assertEquals(listOf("interstitial-1", "rewarded_video"), listOf(impression.getString("pid"), impression.getString("format")))
        }
    }
}
