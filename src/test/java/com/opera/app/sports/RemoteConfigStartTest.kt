/*
 * Writes a one-entry hosts_config before the class runs, then polls the main looper for up to ten
 * seconds until news_base_url equals the local URL. It checks that the news and push hosts were
 * taken from that entry, while base_url still equals its default value.
 */
package com.opera.app.sports

import android.os.Looper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import java.io.File
import java.net.ServerSocket

/**
 * The remote config fetched at start (SportsApplication -> RemoteConfigApplier) applies `hosts_config`: the default
 * entry's non-empty hosts become the app's host settings, an empty one keeps the stored host.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigStartTest {
    companion object {
        /**
         * Nothing listens on this port; it only gives a recognisable value to look for in the
         * settings.
         */
        private val local = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

        @JvmStatic
        @BeforeClass
        fun fetchedValues() {
            val values = File.createTempFile("remote", ".properties")
            values.writeText("hosts_config={\"hosts_config\":[{\"hosts\":{\"news\":\"$local\",\"sports\":\"\",\"push\":\"${local}push/\",\"article_detail\":\"\"}}]}\n")
            System.setProperty("firebase.remoteconfig.values", values.path)
        }

        @JvmStatic
        @AfterClass
        fun noValues() {
            System.clearProperty("firebase.remoteconfig.values")
        }
    }

    @Test
    fun fetchedHostsConfigPointsTheAppAtItsHosts() {
        val settings = AppServices.getConsent()
        val end = System.currentTimeMillis() + 10_000
        while (settings.getString("news_base_url") != local && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(local, settings.getString("news_base_url"))
        assertEquals("${local}push/", settings.getString("push_report_base_url"))
        // The entry's empty hosts must leave base_url at its default rather than blanking it.
        assertEquals(settings.defaults.getString("base_url"), settings.getString("base_url"))
    }
}
