/*
 * Checks that an AdMob app-install ad with a store rating shows star views in its news feed card.
 * A fake NativeAd is put in AdLoader.fills under the unit's sdkPlcKey before the app starts. The
 * feed slot at position 1 is tied to that unit, and a scroll and release makes the slot load it.
 * The test then reads the card's headline and its AdStarRatingView.
 */
package com.opera.app.sports.ads

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.opera.app.sports.R
import com.opera.app.sports.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppServices

/** J17: an AdMob app-install ad with a store rating shows its stars in its feed card. */
@RunWith(RobolectricTestRunner::class)
class StarRatingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun anAppInstallAdShowsItsStarRatingInItsCard() {
        // "position": 1 places the slot after the first article, which is why the card is looked
        // up at adapter position 1.
        val data = adServerData(tmp, """{"Feed-others": {"fixed": [{"pid": "feed-am", "style": "SMALL", "position": 1}]}}""",
            """{"feed-am": {"accessID": "acc-am", "deliveries": [{"id": "d-am", "type": "native", "format": "native",
                "sdkSource": "admob", "sdkPlcKey": "admob-install-1"}]}}""")
        // The AdMob SDK has an app-install ad for the unit, rated 3.5.
        AdLoader.fills["admob-install-1"] = object : NativeAd() {
            override fun getHeadline() = "Goal Rush"
            override fun getBody() = "The football manager game"
            override fun getCallToAction() = "Install"
            override fun getStarRating() = 3.5
            override fun destroy() {}
        }
        // The fake fill is already registered at this point, so the slot's AdMob load finds it as
        // soon as the scroll asks.
        withAdsAndNews(tmp, data) { server ->
            val list = startFeedWithAdSlot(server)
            scrollAndRelease(list)
            waitFor("the AdMob card") { list.findViewHolderForAdapterPosition(1) is unnamed.NativeAdCardViewHolder }
            val card = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Goal Rush", card.findViewById<TextView>(R.id.headline)!!.text.toString())
            // Three full stars, a half one and an empty one.
            val stars = card.findViewById<AdStarRatingView>(R.id.ad_star)!!
            assertEquals(View.VISIBLE, stars.visibility)
            // Only the row of five star views is checked here; which of them are full, half or
            // empty is not asserted.
            assertEquals(5, stars.childCount)
        }
    }
}
