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

/** J8: the push-back splash on leaving a push-opened article (its own class: the ad loaders' process-wide state makes it depend on order). */
@RunWith(RobolectricTestRunner::class)
class PushBackSplashTest {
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
    fun leavingAnArticleALinkOpenedAsAPushShowsThePushBackSplashWithItsSkipCountdown() {
        val data = adServerData(tmp, providers = """{"splash-1": ${nativeUnit("fb-splash-1")}}""")
        withAdsAndNews(tmp, data) { server ->
            // A link that is not for the web view opens its article as a push does.
            val link = Uri.parse("op-sports://article").buildUpon().appendQueryParameter("title", "Lions beat Eagles")
                .appendQueryParameter("transcoded_url", server.url + "article/e01").build()
            val activity = startApp(server, Intent(Intent.ACTION_VIEW, link))
            waitFor("the article page") { activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) is BrowserPageFragment }
            // The push page loads the splash placement's unit as it opens; the SDK fills it.
            nextSdkListener("fb-splash-1").onAdLoaded(null)
            shadowOf(Looper.getMainLooper()).idle()
            // The user leaves the article: the splash shows that ad, with its skip countdown.
            activity.onBackPressed()
            var splash: PushBackSplashAdFragment? = null
            waitFor("the push-back splash") {
                splash = activity.supportFragmentManager.fragments.filterIsInstance<PushBackSplashAdFragment>().firstOrNull()
                splash?.view != null
            }
            assertEquals("Skip 3", splash!!.requireView().findViewById<TextView>(R.id.skip_button)!!.text.toString())
        }
    }
}
