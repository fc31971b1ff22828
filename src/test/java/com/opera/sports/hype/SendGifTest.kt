package com.opera.sports.hype

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSendPreviewFragment
import com.opera.hype.chat.SearchInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import unnamed.GifInputFragment

/**
 * Sending a GIF from an opened chat, from SplashActivity against the replacement chat server: the input bar's drawer
 * opens on its GIF page, a search there asks the GIF service (the stub's GifApi, given a catalogue of two GIFs), the
 * found GIF opens in the send preview and its send button sends a message carrying the GIF's id and variants.
 */
class SendGifTest : ChatApp() {
    @After fun forgetCatalogue() { System.clearProperty("hype.gifs") }

    @Test
    fun aGifFoundInTheDrawerIsSentToTheChat() {
        val catalogue = File(dir.root, "gifs.json")
        System.setProperty("hype.gifs", catalogue.path)
        val (_, _, activity) = bobWrites("Hi, Ana!")
        val url = "https://127.0.0.1:${server.port}/00000000000000000000000000000000"
        catalogue.writeText("""[{"id": "g-cat", "content_description": "cat", "media": [{"gif": {"url": "$url", "dims": [40, 30]}}]},
            {"id": "g-goal", "content_description": "goal", "tags": ["football"], "media": [{"gif": {"url": "$url", "dims": [20, 10]}}]}]""")
        openChat(activity, "Hi, Ana!")
        val fragments = (activity as FragmentActivity).supportFragmentManager.fragments
        val drawer = openDrawerTab(activity, 2)
        await("the GIF search button") { drawer.findViewById<View>(R.id.search_button)!!.isShown }
        usable(drawer.findViewById<View>(R.id.search_button)!!).performClick()
        val search = fragment(SearchInputBarFragment::class.java, fragments)!!.requireView()
        search.findViewById<EditText>(R.id.input_text)!!.setText("football")
        usable(search.findViewById<View>(R.id.search_button)!!).performClick()
        val grid = fragment(GifInputFragment::class.java, fragments)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        await("the found GIF alone") { grid.isShown && grid.childCount == 1 && grid.adapter!!.itemCount == 1 }
        usable(grid.getChildAt(0)).performClick()
        val preview = fragment(ChatSendPreviewFragment::class.java, fragments)!!.requireView()
        await("the send preview") { preview.isShown }
        usable(preview.findViewById<View>(R.id.send_button)!!).performClick()
        await("the GIF message on the server") {
            File(dir.root, "messages.jsonl").readLines().mapNotNull { JSONObject(it).optJSONArray("medias")?.optJSONObject(0) }.any {
                it.optString("type") == "gif_tenor" && it.optString("id") == "g-goal" && it.optJSONObject("variants")?.optJSONObject("gif")?.optString("url") == url
            }
        }
    }
}
