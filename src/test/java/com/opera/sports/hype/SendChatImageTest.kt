package com.opera.sports.hype

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.DefaultInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * Sending an image from an opened chat, from SplashActivity against the replacement chat server: the input bar's
 * "pick image" takes the picker's answer (a picture in the cache) and the image editor's output; the send button puts
 * it to the server (PUT with the account) and sends its upload id in a media message, which shows in the chat as the
 * own image message.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SendChatImageTest : ChatApp() {
    @Test
    fun aPickedImageIsUploadedAndShowsAsTheOwnMediaMessage() {
        val (me, _, started) = bobWrites("Hi, Ana!")
        val activity = started as FragmentActivity
        openChat(activity, "Hi, Ana!")
        val bar = fragment(DefaultInputBarFragment::class.java, activity.supportFragmentManager.fragments)!!
        usable(bar.requireView().findViewById<View>(R.id.image_button)!!).performLongClick()
        tapContextMenuItem("Pick an image")
        answerPickedImage(activity)
        usable(bar.requireView().findViewById<View>(R.id.action_button)!!).performClick()
        val messages = fragment(ChatMessagesFragment::class.java, activity.supportFragmentManager.fragments)!!.requireView().findViewById<ViewGroup>(R.id.messages)!!
        await("the own image message in the chat") { (0 until messages.childCount).any { messages.getChildAt(it).findViewById<View>(R.id.image) != null } }
        await("the image's upload and its message on the server") {
            File(dir.root, "messages.jsonl").readLines().map(::JSONObject).any {
                it.optString("senderId") == me &&
                    File(dir.root, "uploads").list().orEmpty().any { id -> it.toString().contains(id) }
            }
        }
    }
}
