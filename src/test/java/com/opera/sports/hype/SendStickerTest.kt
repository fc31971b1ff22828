package com.opera.sports.hype

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSendPreviewFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import unnamed.StickerInputFragment

/**
 * Sending a sticker from an opened chat, from SplashActivity against the replacement chat server: the server's sticker
 * set reaches the app with the new account's user data, the drawer's sticker page lists it, and a tapped sticker shows
 * in the send preview (its image from the server) and goes into a media message carrying the sticker.
 */
class SendStickerTest : ChatApp() {
    @Test
    fun aStickerOfTheServersSetIsSentToTheChat() {
        File(dir.root, "stickers.json").writeText("""{"sticker_sets": [{"id": "set-ball", "titles": {"en": "Balls"}, "is_private": false,
            "stickers": [{"id": "st-goal", "upload_id": "00000000000000000000000000000000", "full_width": 20, "full_height": 10, "is_private": false}]}]}""")
        serverImage("00000000000000000000000000000000", 20, 10)
        val (_, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val fragments = (activity as FragmentActivity).supportFragmentManager.fragments
        openDrawerTab(activity, 1)
        val sets = { fragment(StickerInputFragment::class.java, fragments)?.view?.findViewById<RecyclerView>(R.id.sticker_recycler_view) }
        val row = { sets()?.let { list -> (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<RecyclerView>(R.id.recycler_view) } } }
        await("the server's sticker in the drawer") { sets()?.isShown == true && row()?.childCount == 1 }
        usable(row()!!.getChildAt(0)).performClick()
        val preview = fragment(ChatSendPreviewFragment::class.java, fragments)!!.requireView()
        await("the sticker in the send preview") { preview.isShown && preview.findViewById<ImageView>(R.id.image_view)!!.drawable != null }
        usable(preview.findViewById<View>(R.id.send_button)!!).performClick()
        await("the sticker message on the server") {
            File(dir.root, "messages.jsonl").readLines().mapNotNull { JSONObject(it).optJSONArray("medias")?.optJSONObject(0) }.any {
                it.optString("type") == "sticker" && it.optString("id") == "st-goal" && it.optJSONObject("image").toString().contains("00000000000000000000000000000000")
            }
        }
    }
}
