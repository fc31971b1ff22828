package unnamed

import com.opera.app.sports.waitFor
import com.opera.app.sports.firstRunDone
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.opera.app.sports.MainActivity
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.browser.BrowserPageFragment
import com.opera.app.sports.browser.webview.ArticleBrowserView
import com.opera.app.sports.custom_views.CustomRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/** The news tab's feed, from the launcher activity's start, against stubs/newsserver with a copy of its example. */
@RunWith(RobolectricTestRunner::class)
class NewsTabFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun feedRequests(server: ReplacementServer): List<String> {
        val all = JSONArray(URL(server.url + "_received").readText())
        return (0 until all.length()).map { all.getJSONObject(it) }
            .filter { it.getString("path").endsWith("/v1/news/category/soccer") }
            .map { it.getJSONObject("query").optString("action") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun server(articles: String? = null): ReplacementServer {
        val data = tmp.newFolder()
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        if (articles != null) File(data, "articles.json").writeText(articles)
        return ReplacementServer("stubs/newsserver/newsserver.py", data.path)
    }

    /** Points the news client at [base] (the news_base_url setting); the client is built once a process. */
    private fun pointNewsAt(base: String) {
        AppServices.settings().setString("news_base_url", base.trimEnd('/'))
        AppServices.getSportsApiClient().newsClient =
            SportsApiClient.createClient(SportsApiClient.buildNewsUrl(Sports.getRegion(), Sports.getLang()))
    }

    /** Starts the launcher activity and returns it with its news tab, once the tab's view is in the window. */
    private fun startNewsTab(): Pair<MainActivity, Fragment> {
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        firstRunDone()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the news tab") {
            activity.supportFragmentManager.fragments.any { it is NewsTabFragment && it.view?.isAttachedToWindow == true }
        }
        return activity to activity.supportFragmentManager.fragments.first { it is NewsTabFragment }
    }

    private fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    /** The tab refreshes from v1/news/category/soccer, shows the newest articles, and loading more asks for the next page. */
    @Test
    fun feedRefreshesAndLoadsMore() {
        server().use { server ->
            pointNewsAt(server.url)
            val (_, tab) = startNewsTab()
            val list = list(tab)
            waitFor("the first page") { "Lions beat Eagles in a late finish" in texts(list) }
            assertEquals("refresh", feedRequests(server).first())
            val shown = list.adapter!!.itemCount
            val layout = tab.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            // The pull-up starts once the refresh's header has gone back.
            waitFor("the pull-up") { layout.autoLoadMore() }
            waitFor("the next page") { list.adapter!!.itemCount > shown }
            assertTrue(feedRequests(server).contains("load_more"))
        }
    }

    /** Back on the news tab from the scores tab, the tab's new view shows the feed again. */
    @Test
    fun feedShowsAgainAfterSwitchingTabs() {
        server().use { server ->
            pointNewsAt(server.url)
            val (activity, tab) = startNewsTab()
            waitFor("the first page") { "Lions beat Eagles in a late finish" in texts(list(tab)) }
            val tabs = activity.tabHost!!.tabWidget
            val titles = (0 until tabs.tabCount).map { texts(tabs.getChildTabViewAt(it)) }
            tabs.getChildTabViewAt(titles.indexOfFirst { activity.getString(R.string.tab_scores) in it }).performClick()
            waitFor("the scores tab") { activity.tabHost!!.currentTabTag == "SCORES" && tab.view == null }
            tabs.getChildTabViewAt(titles.indexOfFirst { activity.getString(R.string.tab_news) in it }).performClick()
            waitFor("the news tab's new view") { tab.view?.isAttachedToWindow == true }
            waitFor("the feed in it") { "Lions beat Eagles in a late finish" in texts(tab.requireView()) }
        }
    }

    /**
     * A start refreshes the feed once; pulling it down shows its refresh header (CustomRefreshHeader) and, once let
     * go, refreshes it, showing the refreshed list from its top.
     */
    @Test
    fun pullDownShowsHeaderAndRefreshes() {
        server().use { server ->
            pointNewsAt(server.url)
            val (_, tab) = startNewsTab()
            val list = list(tab)
            waitFor("the first page") { "Lions beat Eagles in a late finish" in texts(list) }
            val layout = tab.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            val header = layout.refreshHeader as CustomRefreshHeader
            waitFor("the first refresh to end") { layout.state == RefreshState.None }
            assertEquals(listOf("refresh"), feedRequests(server).filter { it == "refresh" })
            val x = layout.width / 2f
            val start = SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
            touch(MotionEvent.ACTION_DOWN, 100f)
            for (y in 120..900 step 20) touch(MotionEvent.ACTION_MOVE, y.toFloat())
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(RefreshState.ReleaseToRefresh, layout.state)
            assertTrue(header.isShown && header.height > 0)
            touch(MotionEvent.ACTION_UP, 900f)
            waitFor("the second refresh") { feedRequests(server).count { it == "refresh" } == 2 }
            // Once the header has gone, the refreshed list shows its first article again.
            waitFor("the header to go") { layout.state == RefreshState.None }
            assertTrue("Lions beat Eagles in a late finish" in texts(list))
        }
    }

    /** A row of the feed shows its article's image, loaded from the URL the article names (here an image of the news server). */
    @Test
    fun feedRowShowsItsArticleImage() {
        server().use { server ->
            pointNewsAt(server.url)
            val list = list(startNewsTab().second)
            waitFor("the first row's image") {
                // The image loader hands its results to the main thread in batches, after a delay of the app's clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Lions beat Eagles in a late finish" in texts(it) }
                // Loaded, it is the image's bitmap; until then the placeholder (a plain shape).
                row?.findViewById<ImageView>(R.id.news_image)?.drawable is BitmapDrawable
            }
            val received = JSONArray(URL(server.url + "_received").readText())
            assertTrue((0 until received.length()).any { received.getJSONObject(it).getString("path") == "/image/c62828.png" })
        }
    }

    /**
     * A tap on an article of the feed opens its transcoded page in the in-app browser over the tabs; once the page has
     * finished loading, its bottom list holds the article's related articles (the sports host's v1/related/{entry_id}).
     */
    @Test
    fun articleClickOpensBrowserPage() {
        val articles = JSONArray(File("stubs/newsserver/example/articles.json").readText())
        (0 until articles.length()).map { articles.getJSONObject(it) }.first { it.getString("news_entry_id") == "e01" }
            .put("related", JSONArray(listOf("e02", "e03")))
        server(articles.toString()).use { server ->
            pointNewsAt(server.url)
            AppServices.settings().setString("base_url", server.url.trimEnd('/'))
            AppServices.lazySportsApiClient.value = SportsApiClient()
            val (activity, tab) = startNewsTab()
            val list = list(tab)
            var row: View? = null
            waitFor("the article row") {
                row = (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { "Lions beat Eagles in a late finish" in texts(it) }
                row != null
            }
            row!!.performClick()
            var browser: BrowserPageFragment? = null
            waitFor("the browser page") {
                browser = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment
                browser?.view != null
            }
            // The page is asked with the user's parameters (the user id the first start stored, the article's entry id...).
            val url = Uri.parse(browser!!.getPageInfo().url)
            assertEquals(server.url + "article/e01", url.buildUpon().clearQuery().build().toString())
            assertEquals("user-1", url.getQueryParameter("uid"))
            val web = webView(browser!!.requireView())!!
            assertEquals(url.toString(), shadowOf(web).lastLoadedUrl)
            // The web engine reports the page finished (Robolectric's WebView loads nothing itself).
            shadowOf(web).webViewClient.onPageFinished(web, url.toString())
            val related = browser!!.browserPage!!.mBottomAdHolder!!.articleAds!!
            // Its header, then the two related articles.
            waitFor("the related list") { related.loadedAds?.size == 3 }
            // The reader scrolls the article to its end, where the related articles show under it.
            val page = browser!!.browserPage!!.mBrowserView as ArticleBrowserView
            page.scrollTo(0, Int.MAX_VALUE)
            waitFor("the related articles on the page") {
                texts(page.bottomContainer).containsAll(listOf("Rovers beat United in a late finish", "City beat Athletic in a late finish"))
                    && page.bottomContainer.getGlobalVisibleRect(Rect())
            }
        }
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** An answer without articles shows the page's "no content" row, with no retry. */
    @Test
    fun emptyAnswerShowsNoContent() {
        server("[]").use { server ->
            pointNewsAt(server.url)
            val (activity, tab) = startNewsTab()
            val list = list(tab)
            waitFor("the empty page") { activity.getString(R.string.no_content) in texts(list) }
            assertEquals(listOf(activity.getString(R.string.no_content)), texts(list).filter { it.isNotEmpty() })
        }
    }

    /** When the news server can't be reached the page shows the no-network row; its retry loads the feed once it can. */
    @Test
    fun unreachableServerShowsRetryThatLoadsTheFeed() {
        server().use { server ->
            pointNewsAt("http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
            val (activity, tab) = startNewsTab()
            val list = list(tab)
            val reason = activity.getString(R.string.no_network_empty_page_reason)
            waitFor("the no-network page") { reason in texts(list) }
            assertTrue(activity.getString(R.string.try_again_empty_page_guide) in texts(list))
            pointNewsAt(server.url)
            list.getChildAt(0).performClick()
            waitFor("the feed after the retry") { reason !in texts(list) && list.adapter!!.itemCount > 1 }
            assertEquals("refresh", feedRequests(server).first())
        }
    }
}
