package com.opera.app.sports

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppServices

/**
 * SystemReceiver's other POWER_CONNECTED case: an unsent token report is uploaded at once (no delay, no network
 * wait), to the push report host's `token`. (Its own class: WorkManager keeps the first test's process.)
 */
@RunWith(RobolectricTestRunner::class)
class PowerConnectedTokenReportTest {
    @Test
    fun powerConnectedWithAnUnsentTokenReportUploadsItAtOnce() {
        startAndroidStartup()
        withPushReportServer { server ->
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("fcm", Context.MODE_PRIVATE).edit().putString("token", "t1").commit()
            val events = """[{"fcm_token":"t1"}]"""
            AppServices.getSharedPreferences(8).edit().putString("npt_unsent_token_track_events", events).commit()
            app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
            assertEquals(events, receivedBody(server, "/token"))
        }
    }
}
