package com.opera.app.sports.football

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.opera.app.sports.R
import com.opera.app.sports.firebase.OperaFirebaseMessagingService
import com.opera.app.sports.startAndroidStartup
import com.opera.app.sports.waitFor
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** A match push, tapped: its PushData.onAction asks the scores tab for the match's page, which opens it. */
class FootballMatchPushTest : FootballApp() {
    @Test
    fun tappingAMatchPushOpensTheMatchPage() {
        server().use { server ->
            val app = RuntimeEnvironment.getApplication()
            startAndroidStartup()
            // A match push: the match deep link, and extras that carry the match (match_info's fields at the top).
            val receive = Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("from", app.getString(R.string.gcm_defaultSenderId))
                .putExtra("uri", "opera://dashboard/match?news_entry_id=m101&rule_id=9")
                .putExtra(
                    "extra", """{"id":"44","push_title":"Kick-off","title":"Eagles United - Lions FC","match_id":"101",
                    "match_name":"Eagles United - Lions FC","publishers_id":["2","1"],"publishers_name":["Eagles United",
                    "Lions FC"],"publishers_logo":["${server.url}logo/2","${server.url}logo/1"],"scores":[0,0],"status":0,"commentary_url":"","start_ts":0}"""
                )
            // Android hands a push to the service off the main thread (the notification loads the teams' logos there).
            val service = Robolectric.buildService(OperaFirebaseMessagingService::class.java, receive).create().get()
            thread { service.onStartCommand(receive, 0, 1) }.join()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("match", 44)
            val activity = startApp(server, shadowOf(shown.contentIntent).savedIntent)
            fun shownMatch() = footballHost(activity)?.navController?.currentBackStackEntry?.arguments?.getLong("match_id", -1)
            waitFor("match 101's page") { shownMatch() == 101L }
        }
    }
}
