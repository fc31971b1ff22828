package com.opera.sports.hype

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSendPreviewFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import unnamed.StickerInputFragment

/**
 * Making a sticker in an opened chat, from SplashActivity against the replacement chat server: the drawer's sticker
 * page offers "create" on the user's own set (the server's set "_my", empty), the picked picture goes through the image
 * editor into that set, and the new sticker, sent from there, is put to the server's `/sticker` (PUT with the account)
 * and sent as a media message carrying that upload.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeStickerTest : ChatApp() {
    @Test
    fun aMadeStickerIsUploadedAsAStickerAndSent() {
        File(dir.root, "stickers.json").writeText("""{"sticker_sets": [{"id": "_my", "titles": {"en": "Mine"}, "is_private": false, "stickers": []}]}""")
        val (_, _, started) = bobWrites("Hi, Ana!")
        val activity = started as FragmentActivity
        openChat(activity, "Hi, Ana!")
        val fragments = activity.supportFragmentManager.fragments
        openDrawerTab(activity, 1)
        val page = { fragment(StickerInputFragment::class.java, fragments) }
        await("the create button of the own set") { page()?.view?.findViewById<View>(R.id.hype_stickers_create_new) != null }
        usable(page()!!.requireView().findViewById<View>(R.id.hype_stickers_create_new)!!).performClick()
        tapContextMenuItem("Pick an image")
        answerPickedImage(activity)
        val row = { page()?.view?.findViewById<RecyclerView>(R.id.sticker_recycler_view)?.let { list ->
            (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<RecyclerView>(R.id.recycler_view) } } }
        await("the made sticker beside the create tile") { row()?.childCount == 2 }
        usable(row()!!.getChildAt(1)).performClick()
        val preview = fragment(ChatSendPreviewFragment::class.java, fragments)!!.requireView()
        usable(preview.findViewById<View>(R.id.send_button)!!).performClick()
        await("the sticker's upload to /sticker and its message on the server") {
            val uploads = File(dir.root, "uploads.jsonl").takeIf { it.exists() }?.readLines().orEmpty().map(::JSONObject)
                .filter { it.getString("path") == "/sticker" }.map { it.getString("id") }
            File(dir.root, "messages.jsonl").readLines().mapNotNull { JSONObject(it).optJSONArray("medias")?.optJSONObject(0) }.any { media ->
                media.optString("type") == "sticker" && uploads.any { media.toString().contains(it) }
            }
        }
    }
}
