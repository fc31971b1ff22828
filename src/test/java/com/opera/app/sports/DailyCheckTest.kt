/*
 * Starts the app under Robolectric and waits until the start's own remote config fetch succeeds.
 * Then it points the system property named by VALUES_PROPERTY at a file with a new hosts_config,
 * moves the clock a day on and sends the activity to the background. The test passes once
 * news_base_url in the consent settings equals the host from that file, and finally clears the
 * property for later tests.
 */
package com.opera.app.sports

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppServices
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/**
 * The daily check (SportsApplication's DailyCheckObserver on the process lifecycle): once the app goes to the
 * background a day after the start, remote config is fetched again and applied (here: a new `hosts_config`).
 */
@RunWith(RobolectricTestRunner::class)
class DailyCheckTest {
    @Test
    fun backgroundADayLaterAppliesNewlyFetchedConfig() {
        val app = RuntimeEnvironment.getApplication()
        startAndroidStartup()
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        firstRunDone()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val config = FirebaseRemoteConfig.getInstance()
        val end = System.currentTimeMillis() + 10_000
        // The start's own fetch (no values served) is over before the server has new values.
        while (config.info.lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Binds port 0 to get a free port, closes the socket at once and keeps only the number.
        // Nothing needs to listen there, because only the setting is checked.
        val local = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        val values = File.createTempFile("remote", ".properties").apply { deleteOnExit() }
        values.writeText("hosts_config={\"hosts_config\":[{\"hosts\":{\"news\":\"$local\",\"sports\":\"\",\"push\":\"\",\"article_detail\":\"\"}}]}\n")
        System.setProperty(FirebaseRemoteConfig.VALUES_PROPERTY, values.path)
        try {
            // One minute more than a day, so more than a full day has passed since the start.
            ShadowSystemClock.advanceBy(Duration.ofDays(1).plusMinutes(1))
            controller.pause().stop()
            val settings = AppServices.getConsent()
            // This deadline is the first loop's end plus 10 s. Each pass, idleFor moves the looper
            // clock on a second, so that delayed work from the check runs.
            while (settings.getString("news_base_url") != local && System.currentTimeMillis() < end + 10_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(20)
            }
            assertEquals(local, settings.getString("news_base_url"))
        } finally {
            System.clearProperty(FirebaseRemoteConfig.VALUES_PROPERTY)
        }
    }
}
