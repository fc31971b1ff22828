package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.opera.app.sports.MainActivity
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import java.net.URL

/** The news tab's feed, from the launcher activity's start, against stubs/newsserver with a copy of its example. */
@RunWith(RobolectricTestRunner::class)
class NewsTabFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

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

    /** The tab refreshes from v1/news/category/soccer, shows the newest articles, and loading more asks for the next page. */
    @Test
    fun feedRefreshesAndLoadsMore() {
        val data = tmp.newFolder("news")
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            AppServices.settings().setString("news_base_url", server.url.trimEnd('/'))
            // The news client is built once a process; one built by an earlier test is pointed at the setting again.
            AppServices.getSessionStore().newsClient =
                SportsApiClient.createClient(SportsApiClient.buildNewsUrl(Sports.getRegion(), Sports.getLang()))
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor("the news tab") { activity.supportFragmentManager.fragments.any { it is NewsTabFragment && it.view != null } }
            val tab = activity.supportFragmentManager.fragments.first { it is NewsTabFragment }
            val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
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
}
