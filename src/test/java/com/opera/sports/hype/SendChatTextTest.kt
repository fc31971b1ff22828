package com.opera.sports.hype

import android.view.View
import android.widget.EditText
import com.opera.app.sports.R
import com.opera.hype.chat.DefaultInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test

/**
 * Sending text from an opened chat's input bar, from SplashActivity against the replacement chat server: the text
 * reaches the server from this user and shows in the chat as the own message (the row with its delivery status).
 */
class SendChatTextTest : ChatApp() {
    @Test
    fun textSentFromTheInputBarReachesTheServerAndShowsAsTheOwnMessage() {
        val (me, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val bar = fragment(DefaultInputBarFragment::class.java, (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments)!!.requireView()
        bar.findViewById<EditText>(R.id.input_text)!!.setText("Hi, Bob!")
        val send = bar.findViewById<View>(R.id.action_button)!!
        await("the send button") { send.isEnabled }
        usable(send).performClick()
        await("the own message in the chat") { messageRow(activity, "Hi, Bob!")?.findViewById<View>(R.id.status_icon) != null }
        await("the message on the server") {
            File(dir.root, "messages.jsonl").readLines().map(::JSONObject).any { it.optString("text") == "Hi, Bob!" && it.optString("senderId") == me }
        }
    }
}
