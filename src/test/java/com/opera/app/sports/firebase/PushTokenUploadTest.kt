package com.opera.app.sports.firebase

import android.content.Intent
import android.os.Looper
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.opera.app.sports.R
import com.opera.app.sports.ReplacementServer
import org.junit.Assert.assertTrue
import androidx.startup.InitializationProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import java.io.File
import java.net.URL
import java.nio.file.Files

/**
 * A new token delivered to the messaging service registers the news channel, and the upload worker sends the token
 * report to the push report host (the news replacement server, named in the app's push_report_base_url setting).
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenUploadTest {
    /** Robolectric installs no manifest providers: the androidx.startup provider runs its initializers (WorkManager's). */
    @Before
    fun startupProvider() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.opera.app.sports.androidx-startup")
    }

    @Test
    fun aNewTokenReachesThePushReportServer() {
        val data = Files.createTempDirectory("push").toFile()
        File("stubs/newsserver/example").copyRecursively(data)
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            AppServices.getConsent().setString("push_report_base_url", server.url)
            val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1")
            Robolectric.buildService(OperaFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

            val app = RuntimeEnvironment.getApplication()
            val token = FirebaseInstanceId.getInstance().getToken(app.getString(R.string.gcm_defaultSenderId), "FCM")
            var received = ""
            val end = System.currentTimeMillis() + 20_000
            while (!received.contains(token) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
                received = URL(server.url + "_received").readText()
            }
            assertTrue(received, received.contains("\"fcm_token\": \"$token\"") || received.contains("\"fcm_token\":\"$token\""))
        }
    }
}
