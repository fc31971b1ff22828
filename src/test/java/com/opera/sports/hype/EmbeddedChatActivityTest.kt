/*
 * Two Robolectric tests start EmbeddedChatActivity from an explicit Intent using ChatApp's
 * helpers. One test starts it after a peer has texted the signed-up account, with that peer's id
 * as "chatId". The other starts it with no extras at all.
 */
package com.opera.sports.hype

import android.content.Intent
import com.opera.hype.chat.EmbeddedChatActivity
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** EmbeddedChatActivity as Android starts it, with the extra "chatId": it shows that chat with its messages. */
class EmbeddedChatActivityTest : ChatApp() {
    @Test
    fun theChatOfTheGivenIdShowsWithItsMessages() {
        val me = signUp()
        val bob = peer("Bob")
        // Bob's text is addressed to the signed-up id, so the chat keyed by Bob's id has a
        // message; await then waits for its row to appear.
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-1").put("recipientId", me).put("text", "Hi, Ana!"))
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), EmbeddedChatActivity::class.java.name).putExtra("chatId", bob.userId)
        val activity = Robolectric.buildActivity(EmbeddedChatActivity::class.java, intent).setup().get()
        await("Bob's message in the embedded chat") { messageRow(activity, "Hi, Ana!") != null }
    }
}

/** EmbeddedChatActivity started without the extra "chatId": it closes and adds no chat screen. */
class EmbeddedChatActivityWithoutChatIdTest : ChatApp() {
    @Test
    fun withoutAChatIdTheActivityClosesWithNoChat() {
        signUp()
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), EmbeddedChatActivity::class.java.name)
        val activity = Robolectric.buildActivity(EmbeddedChatActivity::class.java, intent).setup().get()
        org.junit.Assert.assertTrue("the activity finishes", activity.isFinishing)
        // An empty list shows that the activity added no fragment of any kind, not just no chat
        // fragment.
        org.junit.Assert.assertEquals("no chat fragment is added", emptyList<Any>(), activity.supportFragmentManager.fragments)
    }
}
