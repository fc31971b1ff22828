package com.opera.app.sports.ads

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.opera.app.sports.R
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

/** J8: the push-back splash on leaving a push-opened article (its own class: the ad loaders' process-wide state makes it depend on order). */
@RunWith(RobolectricTestRunner::class)
class PushBackSplashTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun leavingAnArticleALinkOpenedAsAPushShowsThePushBackSplashAdWithItsSkipCountdown() {
        val data = adServerData(tmp, providers = """{"splash-1": ${nativeUnit("fb-splash-1")}}""")
        withAdsAndNews(tmp, data) { server ->
            // A link that is not for the web view opens its article as a push does.
            val link = Uri.parse("op-sports://article").buildUpon().appendQueryParameter("title", "Lions beat Eagles")
                .appendQueryParameter("transcoded_url", server.url + "article/e01").build()
            val activity = startApp(server, Intent(Intent.ACTION_VIEW, link))
            // The push page loads the splash placement's unit as it opens (during the activity's set-up, whose idles may
            // already have run the SDK's "no fill" answer: the loader keeps the later fill in its cache); the SDK fills it.
            nextSdkListener("fb-splash-1").onAdLoaded(null)
            shadowOf(Looper.getMainLooper()).idle()
            // The user leaves the article: the splash shows that ad, with its skip countdown.
            activity.onBackPressed()
            var splash: PushBackSplashAdFragment? = null
            waitFor("the push-back splash") {
                splash = activity.supportFragmentManager.fragments.filterIsInstance<PushBackSplashAdFragment>().firstOrNull()
                splash?.view != null
            }
            val view = splash!!.requireView()
            assertEquals("Skip 3", view.findViewById<TextView>(R.id.skip_button)!!.text.toString())
            // It shows the splash ad in its ad list, and covers the page under it.
            val ads = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ads_container)!!
            waitFor("the splash ad") { ads.findViewHolderForAdapterPosition(0) is unnamed.NativeAdCardViewHolder }
            assertEquals(1, ads.adapter!!.itemCount)
            assertTrue((view.background as android.graphics.drawable.ColorDrawable).alpha == 255)
        }
    }
}
