/*
 * Feeds an article push into the messaging service as a raw FCM receive intent, then takes the
 * content intent of the notification it posts and launches MainActivity with it. The test then
 * polls for the browser fragment and for a click event. It accepts that event either from the stub
 * server's received log or from the still-unsent queue in shared preferences, so the outcome does
 * not hang on the upload delay.
 */
package com.opera.app.sports.push

import com.opera.app.sports.firstRunDone
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.opera.app.sports.MainActivity
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.browser.BrowserPageFragment
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.app.sports.firebase.OperaFirebaseMessagingService
import com.opera.app.sports.startAndroidStartup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import java.io.File
import java.net.URL

/** J12: the tap on an article push starts the launcher with the push, which opens the article in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class PushClickTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun tappingAnArticlePushOpensTheArticle() {
        val data = tmp.newFolder()
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            val app = RuntimeEnvironment.getApplication()
            startAndroidStartup()
            // Points the push report host at the stub, whose `_received` endpoint is read by
            // clicks() below.
            AppServices.getConsent().setString("push_report_base_url", server.url)
            val page = server.url + "article/e01"
            // The deep link carries the entry and rule ids that the click report must echo, and
            // open_type transcoded with transcoded_url is what the assertion below expects to see
            // opened.
            val uri = Uri.parse("opera://dashboard/article").buildUpon()
                .appendQueryParameter("news_entry_id", "e01").appendQueryParameter("rule_id", "7")
                .appendQueryParameter("type", "system_text").appendQueryParameter("open_type", "transcoded")
                .appendQueryParameter("transcoded_url", page).build()
            // The id inside extra (43) is the notification id looked up below; from is set to the
            // app's own sender id.
            val receive = Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("from", app.getString(R.string.gcm_defaultSenderId))
                .putExtra("uri", uri.toString())
                .putExtra("extra", """{"id":"43","push_title":"Lions beat Eagles","title":"A late finish"}""")
            Robolectric.buildService(OperaFirebaseMessagingService::class.java, receive).create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
            // A null tag with id 43; if nothing was posted, the failure shows up at
            // shown.contentIntent.
            val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(null, 43)

            firstRunDone()
            // The tap: the notification's intent starts the launcher activity.
            val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntent)
                .setup().get()
            // One 15 s deadline covers both waits below: the browser fragment and the click
            // report.
            val end = System.currentTimeMillis() + 15_000
            var browser: BrowserPageFragment? = null
            // Ends on timeout without failing; browser!! below then throws if no fragment
            // appeared.
            while (browser?.view == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // as? yields null while another fragment fills the container, so the loop keeps
                // polling.
                browser = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment
                Thread.sleep(50)
            }
            // The article's page, with the user's parameters (uid: the user id of the first start).
            assertEquals(page, browser!!.getPageInfo().url.substringBefore('?'))
            // PUSH origin shows the page was opened from the notification, not from another entry
            // point.
            assertEquals(OpenUrlOperation.Origin.PUSH, browser.getPageInfo().origin)
            // The click joins the push report queue; NewsPushUploadWorker sends it to the push report host (`log`) with
            // the next upload (at once with a token report, else after a random delay of up to 30 minutes).
            fun clicks() = JSONArray(URL(server.url + "_received").readText()).let { all ->
                (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("path") == "/log" }
                    .flatMap { entry -> JSONArray(entry.getString("body")).let { b -> (0 until b.length()).map { b.getJSONObject(it) } } }
            } + JSONArray(AppServices.getSharedPreferences(8).getString("npt_unsent_push_track_events", null) ?: "[]")
                .let { q -> (0 until q.length()).map { q.getJSONObject(it) } }
            // Stops at the first click event in either source, or at the shared deadline; the
            // assertion after it also checks the entry id.
            while (clicks().none { it.getString("action") == "click" } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertTrue(clicks().toString(), clicks().any { it.getString("action") == "click" && it.getString("news_entry_id") == "e01" })
        }
    }
}
