package com.opera.sports.hype

import android.text.Spanned
import android.widget.TextView
import unnamed.MentionSpan
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * A message whose text spans mention the user shows the mention as a mention span of its text. Native graphics: the
 * spanned text is laid out off the main thread (LongChatTextTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatMentionTest : ChatApp() {
    @Test
    fun aMentionShowsAsAMentionSpan() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val mention = JSONObject().put("type", "mention").put("bounds", JSONArray().put(0).put(4)).put("user_id", me)
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-2").put("recipientId", me)
            .put("text", "@Ana, look!").put("contentSpans", JSONArray().put(mention)))
        await("the message") { messageRow(activity, "look!") != null }
        val text = (find(messageRow(activity, "look!")!!, "look!") as TextView).text as Spanned
        assertEquals(listOf(me), text.getSpans(0, text.length, MentionSpan::class.java).map { it.userId })
    }
}
