/*
 * Feeds a hosts_config holding a default entry and an entry for US/en, then waits until
 * news_base_url leaves its default and checks that it took the US/en entry's news host.
 */
package com.opera.app.sports

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppServices
import unnamed.Sports
import java.io.File
import java.net.ServerSocket

/** `hosts_config` fetched at start: the entry naming the device's country and language wins over the default entry. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigLocaleHostsTest {
    companion object {
        /**
         * A free port found by opening and closing a socket; nothing listens there, the URL only
         * has to be recognisable in the settings.
         */
        private val local = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

        @JvmStatic
        @BeforeClass
        fun fetchedValues() {
            // Robolectric's device is en-US.
            val values = File.createTempFile("remote", ".properties")
            // Two entries: the first names no locales and has news host local/all/, the second
            // lists US/en with news host local/us/; every other host is an empty string.
            values.writeText("hosts_config={\"hosts_config\":[{\"hosts\":{\"news\":\"${local}all/\",\"sports\":\"\",\"push\":\"\",\"article_detail\":\"\"}}," +
                "{\"locales\":[{\"country\":\"US\",\"lang\":\"en\"}],\"hosts\":{\"news\":\"${local}us/\",\"sports\":\"\",\"push\":\"\",\"article_detail\":\"\"}}]}\n")
            System.setProperty("firebase.remoteconfig.values", values.path)
        }

        @JvmStatic
        @AfterClass
        fun noValues() {
            System.clearProperty("firebase.remoteconfig.values")
        }
    }

    @Test
    fun theDevicesLocaleEntryIsApplied() {
        assertEquals("US" to "en", Sports.getRegion() to Sports.getLang())
        val settings = AppServices.getConsent()
        waitFor("the fetched hosts") { settings.getString("news_base_url") != settings.defaults.getString("news_base_url") }
        assertEquals("${local}us/", settings.getString("news_base_url"))
    }
}
