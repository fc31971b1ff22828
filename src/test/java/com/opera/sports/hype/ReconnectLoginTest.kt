package com.opera.sports.hype

import com.opera.app.sports.ReplacementServer
import org.json.JSONObject
import org.junit.Test
import unnamed.AppComponentHolder

/**
 * The connection drops while the chat is on screen (the server goes away and comes back on its port, keeping its
 * users): the app connects again and logs in, and a message sent to it then shows.
 */
class ReconnectLoginTest : ChatApp() {
    @Test
    fun afterTheConnectionDropsTheAppLogsInAgain() {
        val me = signUp()
        val activity = startChat()
        awaitLogin()
        val session = (AppComponentHolder.component().parentComponent as HypeAppComponent).sessionState
        server.close()
        await("the drop") { !session.value.isReady }
        server = ReplacementServer("stubs/chatserver/chatserver.py", dir.root.path, server.port)
        awaitLogin()
        peer("Bob").request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", me).put("text", "Back again"))
        awaitText(activity, "Back again")
    }
}
