package com.opera.app.sports

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AppServices
import java.time.Duration

/**
 * Plugging in the charger (POWER_CONNECTED) with unsent push events queues the push report upload at a random delay
 * (under 30 minutes); once the clock has passed it, the app's WorkManager runs the upload worker, which sends the
 * events to the push report host (the news replacement server, named in the app's push_report_base_url setting).
 * WorkManager times the delay by System.currentTimeMillis, which follows Robolectric's clock only in the classes
 * Robolectric instruments: hence androidx.work among them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.work"])
class SystemReceiverTest {
    @Before
    fun startupProvider() = startAndroidStartup()

    @Test
    fun powerConnectedWithUnsentPushEventsUploadsThemAfterTheDelay() {
        withPushReportServer { server ->
            val app = RuntimeEnvironment.getApplication()
            val work = WorkManager.getInstance(app)
            // WorkManager lives on between the tests of one run: start from no upload.
            work.cancelUniqueWork("news_push_upload").result.get()
            work.pruneWork().result.get()
            // An earlier run left the news channel's token and a push receipt in the report queue.
            app.getSharedPreferences("fcm", Context.MODE_PRIVATE).edit().putString("token", "t1").commit()
            val events = """[{"action":"receive","news_entry_id":"e1"}]"""
            AppServices.getSharedPreferences(8).edit().putString("npt_unsent_push_track_events", events).commit()
            // The device is online: the upload waits for a connected network, which WorkManager takes as a validated one.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
            app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
            var infos = emptyList<WorkInfo>()
            waitFor("the upload queued") { infos = work.getWorkInfosForUniqueWork("news_push_upload").get(); infos.isNotEmpty() }
            assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
            assertEquals(events, receivedBody(server, "/log"))
        }
    }
}
