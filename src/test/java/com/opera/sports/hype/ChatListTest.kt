package com.opera.sports.hype

import org.json.JSONObject
import org.junit.Test

/**
 * The chat's main screen from SplashActivity (Play services present): the chat list tab shows, the session logs in,
 * and a message another user sends shows as the row of that user's one-to-one chat, with the message as its last.
 */
class ChatListTest : ChatApp() {
    @Test
    fun aReceivedMessageShowsAsItsChatsRowInTheChatList() {
        val me = signUp()
        val bob = peer("Bob")
        val activity = startChat()
        awaitText(activity, "Chats")
        awaitLogin()
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", me).put("text", "Hi from Bob"))
        awaitText(activity, "Hi from Bob")
    }
}
