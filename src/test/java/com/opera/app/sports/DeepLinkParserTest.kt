/*
 * Launches MainActivity with a VIEW intent whose article deep link carries a transcoded_url for a
 * page on a local replacement news server. It polls the main looper until a BrowserPageFragment
 * fills the top fragment container, then checks that both the fragment's page info and its
 * WebView's last loaded URL are that page.
 */
package com.opera.app.sports

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.opera.app.sports.browser.BrowserPageFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Searches the view tree depth first and returns the first WebView, or null when there is
     * none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** A launch with op-sports://article?transcoded_url=...&display_mode=web opens that page in the in-app browser. */
    @Test
    fun articleLinkOpensBrowserPage() {
        // The server keeps what the app posts in its data folder: a copy of the example.
        val data = tmp.newFolder()
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        // use closes the server when the block ends, even when an assertion throws.
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            val page = server.url + "article/e01"
            val link = Uri.parse("op-sports://article").buildUpon()
                .appendQueryParameter("transcoded_url", page).appendQueryParameter("display_mode", "web").build()
            // The explicit component sends the link straight to MainActivity rather than resolving
            // it through intent filters.
            val intent = Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), MainActivity::class.java)
            firstRunDone()
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val end = System.currentTimeMillis() + 15_000
            var browser: BrowserPageFragment? = null
            // The fragment is added by later main-thread work. If 15 s pass without it, browser
            // stays null and the !! below fails the test.
            while (browser == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                browser = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment
                Thread.sleep(50)
            }
            assertEquals(page, browser!!.getPageInfo().url)
            assertEquals(page, shadowOf(webView(browser.requireView())!!).lastLoadedUrl)
        }
    }
}
