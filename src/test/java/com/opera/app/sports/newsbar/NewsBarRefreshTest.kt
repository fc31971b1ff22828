package com.opera.app.sports.newsbar

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import com.opera.app.sports.ReplacementServer
import org.json.JSONArray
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
import unnamed.NewsBarVisibility
import java.io.File
import java.nio.file.Files

/**
 * Unlocking the device (USER_PRESENT, to SystemReceiver) refreshes the news bar: its service asks the news server's
 * `v1/news/newsbar` and shows the answered article in the ongoing notification (id 1337).
 */
@RunWith(RobolectricTestRunner::class)
class NewsBarRefreshTest {
    @Before
    fun startupProvider() = startAndroidStartup()

    @Test
    fun userPresentShowsTheNewsServersArticleInTheBar() {
        val data = Files.createTempDirectory("newsbar").toFile()
        File("stubs/newsserver/example").copyRecursively(data)
        val articles = JSONArray(File(data, "articles.json").readText())
        val titles = (0 until articles.length()).map { articles.getJSONObject(it).getString("title") }
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            AppServices.getConsent().setString("news_base_url", server.url)
            // The app builds its API clients once a process; drop one an earlier test of this JVM built.
            AppServices.lazySessionStore.value = LazyValue.UNINITIALIZED
            // The remote config names the locales that get the bar (news_bar_supported_locales, as RemoteConfigApplier keeps it).
            (NewsBarVisibility.prefsHolder.get() as SharedPreferences).edit()
                .putString("newsbar_supported_locales", """[{"country":"us","lang":"en"}]""").commit()
            val app = RuntimeEnvironment.getApplication()
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))

            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            val service = Robolectric.buildService(NewsBarService::class.java)
            var created = false
            var text: CharSequence? = null
            val end = System.currentTimeMillis() + 20_000
            while (text.isNullOrEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // Each start the app asks for goes to the one running service, as Android runs it.
                shadowOf(app).nextStartedService?.let {
                    if (!created) service.create().also { created = true }
                    service.get().onStartCommand(it, 0, 1)
                }
                Thread.sleep(100)
                val bar = notifications.getNotification(null, 1337)
                text = bar?.extras?.getCharSequence(Notification.EXTRA_TITLE) ?: bar?.extras?.getCharSequence(Notification.EXTRA_TEXT)
            }
            assertTrue("bar shows: $text", text.toString() in titles)
        }
    }
}
