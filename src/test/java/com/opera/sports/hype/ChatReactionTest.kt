package com.opera.sports.hype

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.opera.app.sports.R
import com.opera.hype.chat.DefaultInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test

/**
 * Liking a message in an opened one-to-one chat, from SplashActivity against the replacement chat server: a long
 * press on the other user's message selects it, its like button sends a like that reaches the server and counts
 * on the message; a like the other user sends on our own message is stored and counts on it. Texts stay within 10 characters
 * (see ChatListTest).
 */
class ChatReactionTest : ChatApp() {
    @Test
    fun aLikeSentFromTheMessageAndOneReceivedShowOnTheirMessages() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        longPress(activity, "Hi, Ana!")
        await("the like button") { messageRow(activity, "Hi, Ana!")?.findViewById<View>(R.id.button_like)?.isShown == true }
        usable(messageRow(activity, "Hi, Ana!")!!.findViewById<View>(R.id.button_like)!!).performClick()
        await("the like on the server") {
            File(dir.root, "messages.jsonl").readLines().map(::JSONObject).any { it.optString("type") == "like" && it.optString("messageId") == "bob-1" && it.optString("senderId") == me }
        }
        await("the like count on Bob's message") { likes(activity, "Hi, Ana!") == "1" }

        val bar = fragment(DefaultInputBarFragment::class.java, (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments)!!.requireView()
        bar.findViewById<EditText>(R.id.input_text)!!.setText("Hi, Bob!")
        val send = bar.findViewById<View>(R.id.action_button)!!
        await("the send button") { send.isEnabled }
        usable(send).performClick()
        var mine: JSONObject? = null
        await("the own message on the server") {
            mine = File(dir.root, "messages.jsonl").readLines().map(::JSONObject).firstOrNull { it.optString("text") == "Hi, Bob!" }
            mine != null
        }
        bob.request("message", JSONObject().put("type", "like").put("recipientId", me).put("messageId", mine!!.getString("id")).put("action", "like_add"))
        await("Bob's like on the own message") { likes(activity, "Hi, Bob!") == "1" }
    }

    private fun likes(activity: android.app.Activity, text: String): String? =
        messageRow(activity, text)?.findViewById<TextView>(R.id.button_like_count)?.takeIf { it.isShown }?.text?.toString()
}
