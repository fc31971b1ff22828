package com.opera.app.sports.ads

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.opera.app.sports.R
import com.opera.app.sports.browser.BrowserPageFragment
import unnamed.PushBackSplashAdFragment
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.opera.app.sports.waitFor
import unnamed.AppServices
import unnamed.EventBus

/** The article page's interstitial (its own class: the ad loaders' process-wide state makes it depend on order). */
@RunWith(RobolectricTestRunner::class)
class ArticleInterstitialTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() {
        // As AdServerTest: each test's app gets its own facade and event bus.
        AppServices.adsFacade = null
        EventBus::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
    }

    @Test
    fun anArticleLoadsItsInterstitialAsItOpens() {
        withAdsAndNews(tmp, adServerData(tmp)) { server ->
            val activity = startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial != null }
            openFirstArticle(activity)
            // As the page opens it loads the interstitial: the placement's provider list, then its unit's load.
            nextSdkListener("fb-int-1")
            assertEquals(1, calls(server, "fetch").count { it.getJSONObject("query").getString("pid") == "interstitial-1" })
            assertTrue(AdsConfigManager.getPreferences().getString("pid_config_data:interstitial-1", null)!!.contains("fb-int-1"))
        }
    }
}
