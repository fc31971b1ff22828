package com.opera.app.sports.firebase

import android.content.Intent
import android.os.Looper
import com.appsflyer.AppsFlyerLib
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.opera.app.sports.R
import com.opera.app.sports.withPushReportServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.opera.app.sports.startAndroidStartup
import unnamed.AppServices
import java.net.URL

/**
 * A new token delivered to the messaging service registers the news channel, and the upload worker sends the token
 * report to the push report host (the news replacement server, named in the app's push_report_base_url setting);
 * the AppsFlyer channel hands its token to AppsFlyer (uninstall tracking).
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenUploadTest {
    @Before
    fun startupProvider() = startAndroidStartup()

    @Test
    fun aNewTokenReachesThePushReportServer() {
        withPushReportServer { server ->
            // FCM sends NEW_TOKEN when the instance's token has changed.
            val app = RuntimeEnvironment.getApplication()
            val sender = app.getString(R.string.gcm_defaultSenderId)
            FirebaseInstanceId.getInstance().deleteToken(sender, "FCM")
            val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1")
            Robolectric.buildService(OperaFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

            val token = FirebaseInstanceId.getInstance().getToken(sender, "FCM")
            var sent: String? = null
            val end = System.currentTimeMillis() + 20_000
            while (sent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
                val received = JSONArray(URL(server.url + "_received").readText())
                sent = (0 until received.length()).map { received.getJSONObject(it) }
                    .firstOrNull { it.getString("path") == "/token" }?.getString("body")
            }
            assertEquals(token, JSONArray(sent!!).getJSONObject(0).getString("fcm_token"))
            // The AppsFlyer channel's own token is AppsFlyer's uninstall token.
            val appsFlyerSender = app.getString(R.string.gcm_appsflyerSenderId)
            assertEquals(FirebaseInstanceId.getInstance().getToken(appsFlyerSender, "FCM"), AppsFlyerLib.getInstance().uninstallToken)
        }
    }
}
