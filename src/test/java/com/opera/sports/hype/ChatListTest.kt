package com.opera.sports.hype

import org.json.JSONObject
import org.junit.Test

/**
 * The chat's main screen from SplashActivity (Play services present): the chat list tab shows, the session logs in,
 * and a message another user sends shows as the row of that user's one-to-one chat, with the message as its last; a
 * tap on the row opens the chat with the message in its list. The text stays within 10 characters: longer texts are
 * laid out as PrecomputedText, whose metrics check fails on Robolectric's Paint.
 */
class ChatListTest : ChatApp() {
    @Test
    fun aReceivedMessageShowsAsItsChatsRowWhichOpensTheChat() {
        val me = signUp()
        val bob = peer("Bob")
        val activity = startChat()
        awaitText(activity, "Chats")
        awaitLogin()
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", me).put("text", "Hi, Ana!"))
        awaitText(activity, "Hi, Ana!")
        openChat(activity, "Hi, Ana!")
    }
}
