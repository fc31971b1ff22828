package com.opera.app.sports.ads

import com.opera.app.sports.waitFor
import com.opera.app.sports.firstRunDone
import android.os.Looper
import com.opera.app.sports.MainActivity
import com.opera.app.sports.ReplacementServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.Shadows.shadowOf
import unnamed.AdLocation
import unnamed.AdValue
import unnamed.EventBus
import com.appsflyer.AppsFlyerLib
import unnamed.PushBackSplashAdFragment
import android.widget.TextView
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.browser.BrowserPageFragment
import com.opera.app.sports.browser.webview.BrowserPage
import com.opera.app.sports.R
import unnamed.AdLoadOptions
import unnamed.FacebookInterstitialAd
import unnamed.AppServices
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * Runs main-looper tasks one at a time until the ad SDK stand-in has a load (of one of [units], when given) not yet
 * taken; returns its listener, the oldest such load's when several units are given. The stand-in answers each load
 * "no fill" in a queued main-looper task; a test fills the ad before that task runs. A named unit's load is taken from
 * the stand-in's record of loads, so it is found even when a whole idle (the activity's set-up) already ran its
 * answer: the loader keeps a fill that comes after that answer in its cache. Only a unit's newest load counts, as the
 * app asks a unit again once its older load has failed (a whole idle may run that answer before the page starts).
 * Without a unit, only a load whose answer is still queued counts.
 */
internal fun nextSdkListener(vararg units: String): com.facebook.ads.AdListener {
    val looper = shadowOf(Looper.getMainLooper())
    val head = android.os.MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
    val next = android.os.Message::class.java.getDeclaredField("next").apply { isAccessible = true }
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        val loads = com.facebook.ads.AudienceNetworkAds.loads
        synchronized(loads) {
            loads.filter { it.key.placementId in units }.asReversed().distinctBy { it.key.placementId }.asReversed()
                .firstOrNull { takenSdkAnswers.add(it.value) }
        }?.let { return it.value }
        var message = head.get(Looper.getMainLooper().queue) as android.os.Message?
        while (message != null) {
            val answer = message.callback
            val captured = answer?.javaClass?.declaredFields?.map { it.apply { isAccessible = true }.get(answer) }.orEmpty()
            val listener = captured.firstOrNull { it is com.facebook.ads.AdListener }
            if (listener != null && units.isEmpty() && takenSdkAnswers.add(listener)) {
                return listener as com.facebook.ads.AdListener
            }
            message = next.get(message) as android.os.Message?
        }
        if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }
    error("timed out waiting for the ad SDK's load")
}

private val takenSdkAnswers: MutableSet<Any> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())

/** The ad server's example data with [placements] and [providers] (JSON objects by name) added, in a new folder of [tmp]. */
internal fun adServerData(tmp: TemporaryFolder, placements: String = "{}", providers: String = "{}"): File {
    val data = tmp.newFolder()
    File("stubs/adserver/example").copyRecursively(data, overwrite = true)
    val config = JSONObject(File(data, "config.json").readText())
    JSONObject(placements).let { added -> added.keys().forEach { config.getJSONObject("placements").put(it, added.get(it)) } }
    File(data, "config.json").writeText(config.toString())
    val all = JSONObject(File(data, "providers.json").readText())
    JSONObject(providers).let { added -> added.keys().forEach { all.put(it, added.get(it)) } }
    File(data, "providers.json").writeText(all.toString())
    return data
}

/** A provider list whose one delivery is the Audience Network native unit [unit]. */
internal fun nativeUnit(unit: String) = """{"accessID": "acc-$unit", "deliveries": [{"id": "d-$unit", "type": "native",
    "format": "native", "sdkSource": "facebook", "sdkPlcKey": "$unit"}]}"""

internal fun received(server: ReplacementServer): List<JSONObject> {
    val all = JSONArray(URL(server.url + "_received").readText())
    return (0 until all.length()).map { all.getJSONObject(it) }
}

internal fun calls(server: ReplacementServer, name: String) =
    received(server).filter { it.getString("path").endsWith("/$name") }

/** Points the app's sports API (`base_url`) at the server and starts the launcher activity (with [intent], when given). */
internal fun startApp(server: ReplacementServer, intent: android.content.Intent? = null): MainActivity {
    AppServices.getConsent().setString("base_url", server.url)
    firstRunDone()
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
    // The ads start early in the home set-up; what fails after it is start-up's own (AppStartTest).
    runCatching { controller.setup() }.exceptionOrNull()?.let { println("start-up after the ads' start: $it") }
    return controller.get()
}

/**
 * Starts the app twice (the feed takes its ad schedule when the news tab's view is made: the launch after the placement
 * config came) and returns the news feed's list once it holds the ad slot after the first article.
 */
internal fun startFeedWithAdSlot(server: ReplacementServer): RecyclerView {
    startApp(server)
    waitFor("the placement config") { AppServices.getAdsFacade().getMatchFeedAdConfig() != null }
    val list = startApp(server).findViewById<RecyclerView>(R.id.recyclerView)!!
    waitFor("the ad slot after the first article") {
        (list.adapter as? unnamed.ConcatenatedAdapter)?.itemsProvider?.items?.getOrNull(1) is AdCard
    }
    return list
}

/** The user scrolls the feed and lets go (the scroll state goes to dragging, then idle). */
internal fun scrollAndRelease(list: RecyclerView) {
    RecyclerView::class.java.getDeclaredMethod("setScrollState", Int::class.java).apply { isAccessible = true }.let {
        it.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING)
        it.invoke(list, RecyclerView.SCROLL_STATE_IDLE)
    }
}

/** The user taps the news feed's first article, once it shows. */
internal fun tapFirstArticle(activity: MainActivity) {
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
    var row: View? = null
    waitFor("the article row") {
        row = list.children.firstOrNull { child ->
            child.isShown && child.isEnabled && ArrayList<View>().also { child.findViewsWithText(it, "Lions beat Eagles", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        row != null
    }
    row!!.performClick()
}

/** The user taps the news feed's first article: it opens in the in-app browser over the tabs; returns its page. */
internal fun openFirstArticle(activity: MainActivity): BrowserPage {
    tapFirstArticle(activity)
    var page: BrowserPage? = null
    waitFor("the article page") {
        page = (activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment)?.browserPage
        page?.mBrowserView != null
    }
    return page!!
}

/**
 * The app started against [server], once the article page's top placement is configured; the user taps the feed's
 * first article and the web engine starts its page (Robolectric's WebView loads nothing itself). The page hears its
 * web view's loads however long it is open, as the view holds its listeners weakly, hence the collection first.
 */
internal fun startFirstArticlePage(server: ReplacementServer): BrowserPage {
    val activity = startApp(server)
    waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().articlePageTop != null }
    val page = openFirstArticle(activity)
    val web = page.mBrowserView.webView!!
    System.gc()
    shadowOf(web).webViewClient.onPageStarted(web, web.url, null)
    return page
}

/**
 * Runs [block] with the ad server serving [data] and the news server its example (the news tab's feed), with the
 * Audience Network loads allowed; the ads' preferences, held process-wide, are cleared around it so that neither
 * an earlier test's config nor this one reaches another app (nor, after it, the full-screen shows the facade counts in
 * the preferences of the process's first app).
 */
internal fun withAdsAndNews(tmp: TemporaryFolder, data: File, block: (ReplacementServer) -> Unit) {
    AdsConfigManager.getPreferences().edit().clear().commit()
    val news = tmp.newFolder("news")
    File("stubs/newsserver/example").copyRecursively(news, overwrite = true)
    try {
        ReplacementServer("stubs/adserver/adserver.py", data.path).use { server ->
            ReplacementServer("stubs/newsserver/newsserver.py", news.path).use { newsServer ->
                AppServices.settings().setString("news_base_url", newsServer.url.trimEnd('/'))
                AppServices.getSportsApiClient().newsClient = unnamed.SportsApiClient.createClient(
                    unnamed.SportsApiClient.buildNewsUrl(unnamed.Sports.getRegion(), unnamed.Sports.getLang()))
                unnamed.FacebookAdLoader.adsAllowed = true
                block(server)
            }
        }
    } finally {
        AdsConfigManager.getPreferences().edit().clear().commit()
        AdsFacade.PREFS.edit().clear().commit()
    }
}

/**
 * Each test's app gets its own ad facade and event bus (both process-wide: an earlier test's app would still get this
 * test's events), and WorkManager with a plain configuration.
 */
internal fun freshAdsFacade() {
    AppServices.adsFacade = null
    com.facebook.ads.AudienceNetworkAds.loads.clear()
    EventBus::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
    runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
}

/** The app's jobs against the replacement ad server (stubs/adserver), with a copy of its example data. */
@RunWith(RobolectricTestRunner::class)
class AdServerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    private fun server(): ReplacementServer {
        val data = tmp.newFolder("ads")
        File("stubs/adserver/example").copyRecursively(data, overwrite = true)
        return ReplacementServer("stubs/adserver/adserver.py", data.path)
    }

    @Test
    fun startFetchesThePlacementConfigAndRefreshesItOnlyAfterItsCacheRunsOut() {
        server().use { server ->
            startApp(server)
            val ads = AppServices.getAdsFacade()
            waitFor("the placement config") { ads.adConfig.getConfig().interstitial != null }
            val request = calls(server, "config").single().getJSONObject("query")
            assertEquals("false", request.getString("adoptout"))
            assertEquals("home-1", ads.adConfig.getConfig().homeFeed.entries[0].pid)
            assertNotNull(AdsConfigManager.getPreferences().getString("controller_config_data", null))

            // Within the 6 h cache a refresh asks nothing; once it has run out it asks again.
            ads.adsManager.controllerConfig.refresh()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(7))
            ads.adsManager.controllerConfig.refresh()
            waitFor("a second config request") { calls(server, "config").size == 2 }
        }
    }

    @Test
    fun aFailedConfigAnswerLetsTheNextRefreshFetchAgain() {
        server().use { server ->
            // First the app's sports API points at a port where nothing listens: the config fetch fails.
            val dead = java.net.ServerSocket(0).use { "http://localhost:${it.localPort}/" }
            AppServices.getConsent().setString("base_url", dead)
            firstRunDone()
            val controller = Robolectric.buildActivity(MainActivity::class.java)
            runCatching { controller.setup() }
            AppServices.getConsent().setString("base_url", server.url)
            val loader = AppServices.getAdsFacade().adsManager.controllerConfig
            waitFor("a config request after the failed one") { loader.refresh(); calls(server, "config").isNotEmpty() }
        }
    }

    @Test
    fun aShownInterstitialReportsItsImpressionToTheServer() {
        server().use { server ->
            startApp(server)
            val ads = AppServices.getAdsFacade()
            waitFor("the placement config") { ads.adConfig.getConfig().interstitial != null }
            // The ad as the loader of the fb SDK builds it on a load (its stand-in fills none), then the
            // SDK's impression callback.
            val sdkAd = com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), "fb-int-1")
            val ad = FacebookInterstitialAd("fb-int-1", ActivityAd.ActivityAdState(true, false), sdkAd, 1,
                AppServices.getNetworkSettings(), false, "interstitial-1", AdLocation.INTERSTITIAL)
            ad.reportShown()
            waitFor("the impression") { calls(server, "impression").isNotEmpty() }
            val impression = calls(server, "impression").single().getJSONObject("query")
            assertEquals("interstitial-1", impression.getString("pid"))
            assertEquals("facebook", impression.getString("source"))
            assertEquals("interstitial", impression.getString("format"))
            assertEquals("INTERSTITIAL", impression.getString("location"))
        }
    }

    @Test
    fun aScheduledNativeAdSlotInTheNewsFeedShowsItsFilledAdsTextsAfterTheFirstArticle() {
        // The news tab's feed schedule ("Feed-others") puts an ad after the first article; its pid's provider is an
        // Audience Network native unit.
        val data = adServerData(tmp, """{"Feed-others": {"fixed": [{"pid": "feed-1", "style": "SMALL", "position": 1}]}}""",
            """{"feed-1": ${nativeUnit("fb-native-1")}}""")
        withAdsAndNews(tmp, data) { server ->
            val list = startFeedWithAdSlot(server)
            // The user scrolls the feed and lets go: the slot asks its Audience Network unit, which fills it.
            scrollAndRelease(list)
            val sdk = nextSdkListener()
            assertTrue(sdk is com.facebook.ads.NativeAdListener)
            // The SDK's ad (the loader's listener holds it) gets its creative's texts, then is filled.
            sdk.javaClass.declaredFields.map { it.apply { isAccessible = true }.get(sdk) }
                .filterIsInstance<com.facebook.ads.NativeAd>().single().setCreative("Boots for every pitch", "Half price this week", "Shop now")
            sdk.onAdLoaded(null)
            waitFor("the filled ad after the first article") {
                list.findViewHolderForAdapterPosition(1) is unnamed.NativeAdCardViewHolder
            }
            val card = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals(listOf("Boots for every pitch", "Half price this week", "Shop now"),
                listOf(R.id.headline, R.id.body, R.id.callToActionButton).map { card.findViewById<TextView>(it)!!.text.toString() })
        }
    }

    @Test
    fun aClickOnAFilledInterstitialIsReportedToTheServer() {
        server().use { server ->
            val activity = startApp(server)
            val ads = AppServices.getAdsFacade()
            waitFor("the placement config") { ads.adConfig.getConfig().interstitial != null }
            val handle = ads.getInterstitialAd(activity)!!
            // Audience Network ads may be requested from a minute after its loader class is first used (a static
            // timer, which an earlier test's looper may have dropped): that minute has passed.
            unnamed.FacebookAdLoader.adsAllowed = true
            handle.controller.load(AdLoadOptions(handle.placement))
            // The SDK stand-in answers every load "no fill"; before that answer runs, the SDK fills the ad and the user clicks it.
            val sdk = nextSdkListener()
            sdk.onAdLoaded(null)
            sdk.onAdClicked(null)
            waitFor("the click") { calls(server, "click").isNotEmpty() }
            val click = calls(server, "click").single().getJSONObject("query")
            assertEquals(click.toString(), "interstitial-1", click.getString("pid"))
            assertEquals("facebook", click.getString("source"))
            assertEquals("interstitial", click.getString("format"))
        }
    }

    @Test
    fun theNewsTabsBannerAsksForItsPlacementsProvidersAndStaysEmptyWhenTheSdkHasNoAd() {
        server().use { server ->
            startApp(server)
            waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().homeBanner != null }
            // The banner takes its placement from the config when the news tab's view is made: the next launch.
            val activity = startApp(server)
            waitFor("the banner's provider list") { calls(server, "fetch").any { it.getJSONObject("query").getString("pid") == "home-banner-1" } }
            // Its provider, an AdMob native unit, is asked; the AdMob stand-in answers no fill: the banner list shows no row.
            waitFor("the banner's AdMob load") { "admob-banner-1" in com.google.android.gms.ads.AdLoader.loads }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.banner)!!.adapter!!.itemCount)
        }
    }

    @Test
    fun theServersInterstitialIntervalHoldsOffTheNextInterstitialAfterAShow() {
        server().use { server ->
            startApp(server)
            val ads = AppServices.getAdsFacade()
            waitFor("the placement config") { ads.adConfig.getConfig().interstitial != null }
            assertTrue(ads.canShowInterstitial())
            // The SDK's impression callback of a shown interstitial; example config: 240 minutes apart.
            val state = ActivityAd.ActivityAdState(true, false)
            FacebookInterstitialAd("fb-int-1", state, com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), "fb-int-1"),
                1, AppServices.getNetworkSettings(), false, "interstitial-1", AdLocation.INTERSTITIAL)
            state.recordViewAndReport()
            assertFalse(ads.canShowInterstitial())
            // The facade reads the wall clock, which Robolectric does not move: the show is put 241 minutes back.
            ads.lastShownTime -= Duration.ofMinutes(241).toMillis()
            assertTrue(ads.canShowInterstitial())
        }
    }

    @Test
    fun thePushBackSplashCountsDownItsSkipButtonAndLeavesWhenItRunsOut() {
        server().use { server ->
            val activity = startApp(server)
            val ads = AppServices.getAdsFacade()
            waitFor("the placement config") { ads.adConfig.getConfig().splash != null }
            val splash = PushBackSplashAdFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, splash).addToBackStack(null).commit()
            val looper = shadowOf(Looper.getMainLooper())
            looper.idle()
            val skip = splash.requireView().findViewById<TextView>(R.id.skip_button)!!
            assertEquals("Skip 3", skip.text.toString())
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals("Skip 2", skip.text.toString())
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals("Skip 1", skip.text.toString())
            // At 0 the splash skips itself: it leaves its back stack and the skip holds off the next full-screen ad.
            looper.idleFor(Duration.ofSeconds(1))
            assertFalse(splash.isAdded)
            assertTrue(ads.intervalBlocked)
            // Its ad section asked the server for the splash placement's providers (on the ads executor's thread).
            waitFor("the splash placement's provider fetch") { calls(server, "fetch").any { it.getJSONObject("query").getString("pid") == "splash-1" } }
        }
    }

    @Test
    fun paidAdRevenueIsSummedUntilATenthOfACentAndThenSentAsOneEvent() {
        server().use { server ->
            startApp(server)
            AppServices.getAdsFacade()
            val events = AppsFlyerLib.getInstance().events
            events.clear()
            EventBus.post(AdValue.PaidEvent(AdValue(AdValue.Precision.PRECISE, "USD", 0.0004f)))
            assertEquals(0.0004f, AdsFacade.PREFS.getFloat("ads_total_revenue_cache_key", 0f), 1e-7f)
            assertFalse("op_ad_rev" in events)
            EventBus.post(AdValue.PaidEvent(AdValue(AdValue.Precision.PRECISE, "USD", 0.0007f)))
            assertTrue("op_ad_rev" in events)
            assertFalse(AdsFacade.PREFS.contains("ads_total_revenue_cache_key"))
        }
    }
}
