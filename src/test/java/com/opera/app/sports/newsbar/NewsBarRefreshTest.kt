package com.opera.app.sports.newsbar

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import com.opera.app.sports.ReplacementServer
import com.opera.app.sports.notification.NotificationInternalReceiver
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.opera.app.sports.startAndroidStartup
import unnamed.AppServices
import unnamed.LazyValue
import unnamed.NewsBarManager
import unnamed.NewsBarNotification
import unnamed.NewsBarVisibility
import java.io.File
import java.nio.file.Files

/**
 * The news bar's jobs: its service run as Android runs it, against the news server. One job a class: the bar's
 * manager and service keep the process's state, as a process does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class NewsBarApp {
    @Before
    fun startupProvider() = startAndroidStartup()

    protected val app get() = RuntimeEnvironment.getApplication()
    protected val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val service by lazy { Robolectric.buildService(NewsBarService::class.java) }
    private var created = false

    /** Runs the main looper until [done] (20 s at most), handing each service start the app asks for to the one running service, as Android runs it. */
    protected fun runServiceUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.let {
                if (!created) service.create().also { created = true }
                service.get().onStartCommand(it, 0, 1)
            }
            Thread.sleep(100)
        }
    }

    protected fun barText(): CharSequence? = notifications.getNotification(null, 1337)?.extras?.run {
        getCharSequence(Notification.EXTRA_TITLE) ?: getCharSequence(Notification.EXTRA_TEXT)
    }

    /** Unlocks the device with the news server's example served; [test] gets the titles of its articles and its data dir. */
    protected fun unlockWithNewsServer(test: (List<String>, File) -> Unit) {
        val data = Files.createTempDirectory("newsbar").toFile()
        File("stubs/newsserver/example").copyRecursively(data)
        val articles = JSONArray(File(data, "articles.json").readText())
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            AppServices.getConsent().setString("news_base_url", server.url)
            // The app builds its API clients once a process; drop one an earlier test of this JVM built.
            AppServices.lazySportsApiClient.value = LazyValue.UNINITIALIZED
            // The remote config names the locales that get the bar (news_bar_supported_locales, as RemoteConfigApplier keeps it).
            (NewsBarVisibility.prefsHolder.get() as SharedPreferences).edit()
                .putString("newsbar_supported_locales", """[{"country":"us","lang":"en"}]""").commit()
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
            test((0 until articles.length()).map { articles.getJSONObject(it).getString("title") }, data)
        }
    }
}

/**
 * Unlocking the device (USER_PRESENT, to SystemReceiver) refreshes the news bar: its service asks the news server's
 * `v1/news/newsbar` and shows the answered article in the ongoing notification (id 1337); the bar's refresh button
 * asks again and its close button takes it away.
 */
class NewsBarRefreshTest : NewsBarApp() {
    @Test
    fun userPresentShowsTheNewsServersArticleInTheBarAndItsButtonsWork() = unlockWithNewsServer { titles, data ->
        // The bar shows, its refreshes over (one asked while another runs follows it).
        runServiceUntil { !barText().isNullOrEmpty() && !NewsBarManager.getInstance().busy }
        assertTrue("bar shows: ${barText()}", barText().toString() in titles)
        // The refresh button's broadcast to NotificationInternalReceiver asks the news server again.
        val asked = { File(data, "received.jsonl").readLines().count { "/v1/news/newsbar" in it } }
        val before = asked()
        app.sendBroadcast((NewsBarManager.getInstance().currentNotification as NewsBarNotification).createRefreshIntent())
        runServiceUntil { asked() == before + 1 }
        assertEquals(before + 1, asked())
        // The close button's broadcast to NotificationInternalReceiver, as the notification sends it.
        app.sendBroadcast(Intent(NotificationInternalReceiver.ACTION_CLOSE_NEWS_BAR).setClass(app, NotificationInternalReceiver::class.java))
        runServiceUntil { notifications.getNotification(null, 1337) == null }
        assertNull(notifications.getNotification(null, 1337))
    }
}
