package com.opera.app.sports.ads

import android.os.Looper
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AudienceNetworkAds
import com.opera.app.sports.MainActivity
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.firstRunDone
import com.opera.app.sports.startAndroidStartup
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppServices
import java.time.Duration
import java.util.Calendar

/** The fallback pool's preload (its ads are loaded ahead of any slot) from the app's start, against the ad server. */
@RunWith(RobolectricTestRunner::class)
class PoolPreloadTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() {
        freshAdsFacade()
        startAndroidStartup()
    }

    private fun poolLoads() = synchronized(AudienceNetworkAds.loads) { AudienceNetworkAds.loads.count { it.key.placementId == "fb-pool-1" } }

    /** Starts the app with the example config plus a fallback pool whose unit is an Audience Network one; [block] gets the pool's first SDK load. */
    private fun withPoolPreload(block: (ActivityController<MainActivity>, AdListener) -> Unit) {
        val data = adServerData(tmp, """{"Fallback-Pool": {"pid": "pool-1"}}""", """{"pool-1": ${nativeUnit("fb-pool-1")}}""")
        ReplacementServer("stubs/adserver/adserver.py", data.path).use { server ->
            AppServices.getConsent().setString("base_url", server.url)
            firstRunDone()
            unnamed.FacebookAdLoader.adsAllowed = true
            val app = Robolectric.buildActivity(MainActivity::class.java)
            runCatching { app.setup() }
            block(app, nextSdkListener("fb-pool-1"))
        }
    }

    /** J16. */
    @Test
    fun thePreloadWaitsWhileTheAppIsAwayAndLoadsAgainWhenItComesBack() = withPoolPreload { app, _ ->
        // The process's resume is kept by weekday.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        assertTrue(AdsConfigManager.getPreferences().contains("last_app_resumed_timestamp_on_dow_$day"))
        // The user leaves the app: a new config's preload asks nothing while it is away.
        app.pause().stop()
        AppServices.getAdsFacade().refreshPendingAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, poolLoads())
        // Back in the app, the pool's unit is asked again.
        app.restart().resume()
        nextSdkListener("fb-pool-1")
        assertEquals(2, poolLoads())
    }

    @Test
    fun aUnitTheSdkBansIsNotAskedAgainForHalfAnHour() = withPoolPreload { _, sdk ->
        sdk.onError(null, AdError(1002, "Load too frequently"))
        val ads = AppServices.getAdsFacade()
        ads.refreshPendingAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, poolLoads())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        ads.refreshPendingAd()
        nextSdkListener("fb-pool-1")
    }
}
