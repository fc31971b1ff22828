/*
 * Starts WebviewActivity with an extra.url that points at an article page of the replacement news
 * server. It checks that the WebView sits in its container, has loaded that URL and uses it as the
 * title, and that the start button finishes the activity.
 */
package com.opera.app.sports.browser

import android.content.Intent
import android.view.ViewGroup
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    /** The stand-alone page loads its extra.url (an article page of the news server) and its back button closes it. */
    @Test
    fun showsExtraUrlAndBackButtonCloses() {
        // use stops the server when the block ends, even when an assertion fails.
        ReplacementServer("stubs/newsserver/newsserver.py", "stubs/newsserver/example").use { server ->
            val url = server.url + "article/e01"
            val intent = Intent(RuntimeEnvironment.getApplication(), WebviewActivity::class.java).putExtra("extra.url", url)
            // setup() drives the activity through create, start and resume, so the WebView exists
            // before it is inspected.
            val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
            val webView = activity.webView!!
            // An identity check: the WebView must be a direct child of webview_container.
            assertTrue(webView.parent === activity.findViewById<ViewGroup>(R.id.webview_container))
            // The shadow records the last URL passed to the WebView.
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
            assertEquals(url, activity.title)
            activity.findViewById<android.view.View>(R.id.start_button)!!.performClick()
            // isFinishing is true once finish() has been called.
            assertTrue(activity.isFinishing)
        }
    }
}
