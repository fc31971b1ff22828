package com.opera.app.sports.notification

import com.opera.app.sports.firstRunDone
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.opera.app.sports.MainActivity
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.startAndroidStartup
import org.json.JSONObject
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
import unnamed.AppServices
import unnamed.InjectingApplication
import unnamed.Sports
import java.io.File

/**
 * J17: a followed match that starts soon gets its reminder. MatchAlarmController (added by the home set-up) watches
 * the followed matches, schedules the reminder work, and MatchAlarmWorker shows the match's notification.
 */
@RunWith(RobolectricTestRunner::class)
class MatchAlarmTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun followingAMatchThatStartsSoonShowsItsReminder() {
        // Match 200 (Rovers - Athletic) starts in ten minutes.
        val startSeconds = System.currentTimeMillis() / 1000 + 600
        val file = exampleWithMatchAt(tmp, startSeconds)
        ReplacementServer("stubs/footballserver/footballserver.py", file.path).use { server ->
            val values = tmp.newFile("remote.properties")
            values.writeText(
                listOf("apex_football_base_url", "apex_oscore_football_base_url", "apex_news_football_base_url")
                    .joinToString("\n", postfix = "\n") { "$it=${server.url}" }
            )
            System.setProperty("firebase.remoteconfig.values", values.path)
            AppServices.getMatchRepository().storeUserId("user-1", Sports.getRegion(), Sports.getLang())
            val app = RuntimeEnvironment.getApplication()
            startAndroidStartup()
            firstRunDone()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + 20_000
            while (activity.supportFragmentManager.findFragmentByTag("match_alarm_controller")?.view == null) {
                check(System.currentTimeMillis() < end) { "the reminder controller never started" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // The user follows the match (the follow button calls the football facade).
            (app as InjectingApplication).component.getFootballFacade().updateFollowState(200L, true) {}
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            var shown: Notification? = null
            while (shown == null) {
                check(System.currentTimeMillis() < end) { "no reminder; notifications: ${notifications.allNotifications}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                shown = runCatching { notifications.getNotification("match_alarm", "200".hashCode()) }.getOrNull()
            }
            val text = shown!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
            assertTrue(text, text.startsWith("Starts at "))
            assertEquals(startSeconds, MatchAlarmWorker.scheduledAlarms["200"])
        }
    }
}

/**
 * stubs/footballserver's example in a new folder of [tmp], with match 200 (Rovers - Athletic) not started and starting at
 * [startSeconds]. Its competition gets a logo entry: the app builds a match's competition only from a name and a logo.
 */
internal fun exampleWithMatchAt(tmp: TemporaryFolder, startSeconds: Long): File {
    val data = JSONObject(File("stubs/footballserver/example.json").readText())
    val tournaments = data.getJSONArray("tournaments")
    for (i in 0 until tournaments.length()) tournaments.getJSONObject(i).takeIf { it.getInt("tournament_id") == 20 }?.put("logo_url", "")
    val events = data.getJSONArray("events")
    for (i in 0 until events.length()) {
        val event = events.getJSONObject(i)
        if (event.getInt("event_id") == 200) event.put("planned_start_timestamp", startSeconds).put("status", "not_started")
    }
    return File(tmp.newFolder(), "example.json").apply { writeText(data.toString()) }
}
