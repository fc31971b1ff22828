package com.opera.app.sports.notification

import android.app.NotificationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.startAndroidStartup
import com.opera.app.sports.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import unnamed.InjectingApplication
import unnamed.Sports

/**
 * A reminder outlives the process that scheduled it: WorkManager runs the stored work (the match id MatchAlarmController
 * gives it) in a process started for it, where no screen ran, and the followed match's notification shows.
 */
@RunWith(RobolectricTestRunner::class)
class MatchAlarmWorkerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aReminderRunInANewProcessShowsTheFollowedMatch() {
        // Match 200 (Rovers - Athletic) not started yet, as in MatchAlarmTest.
        val file = exampleWithMatchAt(tmp, System.currentTimeMillis() / 1000 + 600)
        ReplacementServer("stubs/footballserver/footballserver.py", file.path).use { server ->
            val values = tmp.newFile("remote.properties")
            values.writeText(listOf("apex_football_base_url", "apex_oscore_football_base_url").joinToString("\n", postfix = "\n") { "$it=${server.url}" })
            System.setProperty("firebase.remoteconfig.values", values.path)
            AppServices.getMatchRepository().storeUserId("user-1", Sports.getRegion(), Sports.getLang())
            val app = RuntimeEnvironment.getApplication()
            startAndroidStartup()
            // The settings an earlier run fetched and activated.
            val activated = FirebaseRemoteConfig.getInstance().fetchAndActivate()
            waitFor("the fetched settings") { activated.isComplete }
            // The user followed the match in an earlier process: the football database keeps it.
            val football = (app as InjectingApplication).component.getFootballFacade()
            football.updateFollowState(200L, true) {}
            waitFor("the followed match") { runBlocking { football.createFollowedList().first() }.any { it.id == 200L } }
            // The work as the controller stored it.
            WorkManager.getInstance(app).enqueue(
                OneTimeWorkRequestBuilder<MatchAlarmWorker>().setInputData(workDataOf("match_id" to "200")).build()
            )
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            waitFor("the reminder") {
                runCatching { notifications.getNotification("match_alarm", "200".hashCode()) }.getOrNull() != null
            }
        }
    }
}
