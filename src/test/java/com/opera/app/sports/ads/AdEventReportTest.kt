package com.opera.app.sports.ads

import com.opera.app.sports.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: a shown and a clicked ad of an article's ad section reach the app's ad server (AdsFacade.AdEventListener). */
@RunWith(RobolectricTestRunner::class)
class AdEventReportTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun aNativeAdInTheArticlesTopSectionReportsItsImpressionOnceAndTheClickTheSdkHears() {
        val data = adServerData(tmp, """{"Article-Page-Top": {"pid": "article-top-1", "style": "SMALL"}}""",
            """{"article-top-1": ${nativeUnit("fb-native-top")}}""")
        withAdsAndNews(tmp, data) { server ->
            val page = startFirstArticlePage(server)
            // The top section's unit is asked as the page starts; the SDK fills it and the card shows above the article.
            val sdk = nextSdkListener("fb-native-top")
            sdk.onAdLoaded(null)
            val top = page.mBrowserView.topNativeViewContainer
            waitFor("the top card") { top.findViewHolderForAdapterPosition(0) is unnamed.NativeAdCardViewHolder }
            fun reports(name: String) = calls(server, name).filter { it.getJSONObject("query").getString("pid") == "article-top-1" }
            waitFor("the impression report") { reports("impression").isNotEmpty() }
            // The SDK logs the same impression and then hears the user's click on the ad.
            sdk.onLoggingImpression(null)
            sdk.onAdClicked(null)
            waitFor("the click report") { reports("click").isNotEmpty() }
            assertEquals("facebook", reports("click").single().getJSONObject("query").getString("source"))
            assertEquals(1, reports("impression").size)
        }
    }
}
