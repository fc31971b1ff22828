package com.opera.sports.hype

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.ChatMessagesFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test

/**
 * Tapping an image another user sent, in an opened chat, from SplashActivity against the replacement chat server: the
 * chat's navigation starts the full-screen media activity with the image's id, and it shows the downloaded image.
 */
class FullscreenImageTest : ChatApp() {
    @Test
    fun aTappedImageOpensFullScreen() {
        val (me, bob, started) = bobWrites("Hi, Ana!")
        val activity = started as FragmentActivity
        openChat(activity, "Hi, Ana!")
        val pic = "0123456789abcdef0123456789abcdef".also { serverImage(it, 40, 30) }
        val image = JSONObject().put("type", "image").put("image", JSONObject().put("uploadId", pic).put("width", 40).put("height", 30))
        bob.request("message", JSONObject().put("type", "media").put("id", "bob-2").put("recipientId", me).put("medias", JSONArray().put(image)))
        val messages = fragment(ChatMessagesFragment::class.java, activity.supportFragmentManager.fragments)!!.requireView().findViewById<ViewGroup>(R.id.messages)!!
        var row: View? = null
        await("Bob's image in the chat") {
            row = (0 until messages.childCount).firstNotNullOfOrNull { messages.getChildAt(it).findViewById<ImageView>(R.id.image)?.takeIf { v -> v.drawable != null } }
            row != null
        }
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        usable(row!!).performClick()
        val fullscreen = start(activity)
        await("the downloaded image full screen") { fullscreen.findViewById<ImageView>(R.id.image)?.drawable?.intrinsicWidth == 40 }
    }
}
