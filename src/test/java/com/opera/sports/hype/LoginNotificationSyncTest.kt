/*
 * One Robolectric test signs up and waits until the server's state.json records the app's stored
 * token. It then logs in as the same account over a second TLS socket and sends other settings.
 * Finally it restarts the chat and waits until the app's own token and project id are again the
 * last ones recorded.
 */
package com.opera.sports.hype

import java.io.File
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.AppComponentHolder

/**
 * At login the app compares the notification settings the server holds with its stored ones: after another client of
 * the account set other settings, the app's next login sends its own again (`setup_notifications`).
 */
class LoginNotificationSyncTest : ChatApp() {
    @Test
    fun theNextLoginSendsTheStoredSettingsWhereTheServersDiffer() {
        signUp()
        // The latest account state in the replay cache supplies the userId and password the second
        // client logs in with.
        val account = (AppComponentHolder.component().parentComponent as HypeAppComponent).accountProvider().accountState.replayCache.last()!!
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("hype", 0)
        await("the app's settings kept") { lastToken(account.userId) == prefs.getString("fcm-token", null) }
        // use closes the socket after its three requests, which are sent in order: protocol
        // version, login, then the other settings.
        Peer(SSLContext.getDefault().socketFactory.createSocket("127.0.0.1", server.port) as SSLSocket).use {
            it.request("protocol", JSONObject().put("protocolVersion", 2))
            it.request("login", JSONObject().put("userId", account.userId).put("password", account.password))
            it.request("setup_notifications", JSONObject().put("backend", "firebase")
                .put("token", JSONObject().put("registration_id", "other-token").put("project_id", "other-project")))
        }
        startChat()
        await("the app's settings kept again") { lastToken(account.userId) == prefs.getString("fcm-token", null) }
        assertEquals(prefs.getString("fcm-project", null), lastSettings(account.userId)!!.getJSONObject("token").getString("project_id"))
    }

    private fun lastSettings(user: String): JSONObject? {
        val kept = JSONObject(File(dir.root, "state.json").readText()).optJSONObject("notifications")?.optJSONArray(user) ?: return null
        // Each kept entry is a [command, payload] array, and the last setup_notifications payload
        // wins. It is the other client's payload until the app sends its own again, and null if
        // none was kept.
        return (0 until kept.length()).map { kept.getJSONArray(it) }.lastOrNull { it.getString(0) == "setup_notifications" }?.getJSONObject(1)
    }

    private fun lastToken(user: String) = lastSettings(user)?.getJSONObject("token")?.getString("registration_id")
}
