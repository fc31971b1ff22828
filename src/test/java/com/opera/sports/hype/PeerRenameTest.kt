package com.opera.sports.hype

import org.json.JSONObject
import org.junit.Test

/**
 * A peer renames himself (`user_presentation_update`): the server tells the app's connection, which keeps the new
 * name, and the chat list shows it in place of the old one.
 */
class PeerRenameTest : ChatApp() {
    @Test
    fun aPeersNewNameShowsInTheChatList() {
        val (_, bob, activity) = bobWrites("Hi, Ana!")
        awaitText(activity, "Bob")
        bob.request("user_presentation_update", JSONObject().put("nickname", "Robert"))
        awaitText(activity, "Robert")
    }
}
