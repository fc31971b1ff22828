package com.opera.app.sports

import androidx.work.Configuration
import androidx.work.WorkManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppServices
import unnamed.Sports
import unnamed.SportsApiClient
import java.time.Duration

/** J23: the launcher activity's first resume of the day starts a session, whose info reaches the news server (`log_session_info`). */
@RunWith(RobolectricTestRunner::class)
class SessionInfoTest {
    @Test
    fun resumeSendsTheSessionInfo() {
        withPushReportServer { server ->
            AppServices.settings().setString("news_base_url", server.url.trimEnd('/'))
            AppServices.getSportsApiClient().newsClient =
                SportsApiClient.createClient(SportsApiClient.buildNewsUrl(Sports.getRegion(), Sports.getLang()))
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            firstRunDone()
            // Android's own clock (DateUtils) starts at the epoch under Robolectric, where a session never sent counts as
            // today's: a day later, as on a device.
            ShadowSystemClock.advanceBy(Duration.ofDays(1))
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val info = JSONObject(receivedBody(server, "/log_session_info")).getJSONObject("session_params")
            assertEquals("sports", info.getString("product"))
            assertEquals("user-1", info.getString("news_device_id"))
        }
    }
}
