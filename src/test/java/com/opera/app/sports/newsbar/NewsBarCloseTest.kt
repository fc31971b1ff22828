package com.opera.app.sports.newsbar

import android.content.Intent
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.app.sports.notification.NotificationInternalReceiver
import com.opera.app.sports.waitFor
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.NewsBarManager
import java.io.File

/**
 * A closed news bar stays away for its cool-down (the remote `news_bar_*_by_close` values): unlocking the device asks
 * the news server for nothing until it is over, then the bar comes back.
 */
class NewsBarCloseTest : NewsBarApp() {
    @Test
    fun closedBarStaysAwayForItsCoolDown() {
        val values = File.createTempFile("remote", ".properties").apply { deleteOnExit() }
        values.writeText("news_bar_block_seconds_by_close=10\nnews_bar_max_block_seconds_by_close=3600\n")
        System.setProperty(FirebaseRemoteConfig.VALUES_PROPERTY, values.path)
        try {
            unlockWithNewsServer { _, data ->
                val asked = { File(data, "received.jsonl").readLines().count { "/v1/news/newsbar" in it } }
                // The bar shows, with no refresh still under way.
                runServiceUntil { !barText().isNullOrEmpty() && !NewsBarManager.getInstance().busy }
                waitFor("the fetched cool-down") { FirebaseRemoteConfig.getInstance().getLong("news_bar_block_seconds_by_close") == 10L }
                val shown = asked()
                app.sendBroadcast(Intent(NotificationInternalReceiver.ACTION_CLOSE_NEWS_BAR).setClass(app, NotificationInternalReceiver::class.java))
                runServiceUntil { notifications.getNotification(null, 1337) == null }
                val closed = System.currentTimeMillis()
                // Unlocking within the cool-down starts no refresh.
                app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
                shadowOf(Looper.getMainLooper()).idle()
                val asks = generateSequence { shadowOf(app).nextStartedService }.map { it.action }.toList()
                assertFalse(asks.toString(), NewsBarService.ACTION_REFRESH_NOTIFICATION in asks)
                // After it (10 s), unlocking brings the bar back with the server's article.
                Thread.sleep((closed + 10_500 - System.currentTimeMillis()).coerceAtLeast(0))
                app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
                runServiceUntil { asked() > shown && !barText().isNullOrEmpty() }
                assertFalse(barText().isNullOrEmpty())
            }
        } finally {
            System.clearProperty(FirebaseRemoteConfig.VALUES_PROPERTY)
        }
    }
}
