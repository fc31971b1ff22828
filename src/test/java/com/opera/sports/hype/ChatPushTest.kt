package com.opera.sports.hype

import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The chat's push side from the app's start, against the replacement chat server (stubs/chatserver). */
class ChatPushTest : ChatApp() {
    private val app = RuntimeEnvironment.getApplication()

    /** What the server kept of the notification settings [user] sent: [name, args] pairs. */
    private fun kept(user: String): List<JSONArray> {
        val state = File(dir.root, "state.json").takeIf { it.exists() }?.let { JSONObject(it.readText()) }
        val list = state?.optJSONObject("notifications")?.optJSONArray(user) ?: return emptyList()
        return (0 until list.length()).map { list.getJSONArray(it) }
    }

    @Test
    fun theMessagingTokenReachesTheChatServerOnceLoggedIn() {
        val me = signUp()
        val token = FirebaseMessaging.getInstance().token.result
        await("setup_notifications with the token, kept ${kept(me)}") {
            kept(me).any { it.getString(0) == "setup_notifications" &&
                it.getJSONObject(1).getJSONObject("token").getString("registration_id") == token }
        }
        // The server's answer is kept as the token's acknowledgement, so the token is not sent again at the next start.
        await("the token's acknowledgement") { app.getSharedPreferences("hype", 0).getBoolean("fcm-token-ack", false) }
    }
}
