package com.opera.app.sports.firebase

import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.opera.app.sports.R
import com.opera.app.sports.receivedBody
import com.opera.app.sports.withPushReportServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.opera.app.sports.startAndroidStartup
import unnamed.AppServices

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
            val sent = receivedBody(server, "/token")
            assertEquals(token, JSONArray(sent).getJSONObject(0).getString("fcm_token"))
            // The AppsFlyer channel's own token is AppsFlyer's uninstall token.
            val appsFlyerSender = app.getString(R.string.gcm_appsflyerSenderId)
            assertEquals(FirebaseInstanceId.getInstance().getToken(appsFlyerSender, "FCM"), AppsFlyerLib.getInstance().uninstallToken)
        }
    }
}
