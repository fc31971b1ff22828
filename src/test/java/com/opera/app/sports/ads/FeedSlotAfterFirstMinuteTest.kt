package com.opera.app.sports.ads

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdLoader
import com.opera.app.sports.R
import com.opera.app.sports.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import unnamed.FacebookAdLoader
import java.time.Duration

/** J5: a news feed slot whose first loads found nothing is asked again on a later scroll. */
@RunWith(RobolectricTestRunner::class)
class FeedSlotAfterFirstMinuteTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    private fun fbLoads() = synchronized(AudienceNetworkAds.loads) { AudienceNetworkAds.loads.count { it.key.placementId == "fb-feed-1" } }

    @Test
    fun afterTheFirstMinuteAnotherScrollAsksAudienceNetworkForTheSlot() {
        // The slot's provider list: its Audience Network unit, then its AdMob unit.
        val data = adServerData(tmp, """{"Feed-others": {"fixed": [{"pid": "feed-1", "style": "SMALL", "position": 1}]}}""",
            """{"feed-1": {"accessID": "acc-f", "deliveries": [
                {"id": "d-fb", "type": "native", "format": "native", "sdkSource": "facebook", "sdkPlcKey": "fb-feed-1"},
                {"id": "d-am", "type": "native", "format": "native", "sdkSource": "admob", "sdkPlcKey": "admob-feed-1"}]}}""")
        withAdsAndNews(tmp, data) { server ->
            // The app's first minute: Audience Network may not be asked yet.
            FacebookAdLoader.adsAllowed = false
            val list = startFeedWithAdSlot(server)
            scrollAndRelease(list)
            // AdMob is asked in its place and has no ad.
            waitFor("the AdMob load") { "admob-feed-1" in AdLoader.loads }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, fbLoads())
            // 65 s later (the minute has passed: Audience Network may be asked) the user scrolls again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
            FacebookAdLoader.adsAllowed = true
            scrollAndRelease(list)
            // The slot asks its Audience Network unit, which fills it.
            nextSdkListener("fb-feed-1").onAdLoaded(null)
            waitFor("the filled slot") { list.findViewHolderForAdapterPosition(1) is unnamed.NativeAdCardViewHolder }
            assertTrue(fbLoads() >= 1)
        }
    }
}
