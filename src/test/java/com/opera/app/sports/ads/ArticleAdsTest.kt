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
import com.opera.app.sports.waitFor
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The article page's ads, from the news feed's article tap, against the ad server and the news server. */
@RunWith(RobolectricTestRunner::class)
class ArticleAdsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun anOpenedArticleFillsItsTopAndBottomAdSectionsFromItsPlacements() {
        // "Article-Page-Top" and "Article-Page" (example) name the article page's top and bottom pids.
        val data = adServerData(tmp, """{"Article-Page-Top": {"pid": "article-top-1", "style": "SMALL"}}""",
            """{"article-top-1": ${nativeUnit("fb-native-top")}, "article-1": ${nativeUnit("fb-native-bottom")}}""")
        withAdsAndNews(tmp, data) { server ->
            val page = startFirstArticlePage(server)
            // Each section asks its placement's unit, in either order; the SDK fills each as it is asked (before its
            // queued answer runs).
            repeat(2) { nextSdkListener("fb-native-top", "fb-native-bottom").onAdLoaded(null) }
            for ((holder, pid) in listOf(page.mTopAdHolder to "article-top-1", page.mBottomAdHolder to "article-1")) {
                waitFor("the $pid ad") { holder.pageAds!!.items.singleOrNull()?.placement?.pid == pid }
            }
            // The top section's card shows above the article (the bottom one's below it, once scrolled to).
            val top = page.mBrowserView.topNativeViewContainer
            waitFor("the top card") { top.findViewHolderForAdapterPosition(0) is unnamed.NativeAdCardViewHolder }
        }
    }

    @Test
    fun anArticleLoadsItsTopAdOnceAndReportsOneImpression() {
        // "Article-Page-Top" is served by the ad server's AdX unit (example sdk_fetch: "Match tickets").
        val data = adServerData(tmp, """{"Article-Page-Top": {"pid": "article-top-x", "style": "BIG"}}""",
            """{"article-top-x": {"accessID": "acc-top", "deliveries": [{"id": "d-top", "type": "native", "format": "native",
                "sdkSource": "adx", "sdkPlcKey": "adx-home-1"}]}}""")
        withAdsAndNews(tmp, data) { server ->
            val page = startFirstArticlePage(server)
            // The web engine shows the article's content.
            val web = page.mBrowserView.webView!!
            shadowOf(web).webViewClient.onPageCommitVisible(web, web.url)
            val top = page.mBrowserView.topNativeViewContainer
            waitFor("the top card") { top.findViewHolderForAdapterPosition(0) is unnamed.AdLayoutViewHolder }
            // Shown above the article, its impression reaches the app's ad server (the SDK checks what shows every 100 ms).
            val impressions = { calls(server, "impression").filter { it.getJSONObject("query").optString("pid") == "article-top-x" } }
            waitFor("the top ad's impression") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); impressions().isNotEmpty() }
            // The page finishes well after it shows: its refresh leaves the shown ad in place.
            shadowOf(web).webViewClient.onPageFinished(web, web.url)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(1, calls(server, "sdk_fetch").size)
            assertEquals(1, impressions().size)
        }
    }
}
