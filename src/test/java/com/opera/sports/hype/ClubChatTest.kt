package com.opera.sports.hype

import android.view.View
import android.widget.EditText
import com.opera.app.sports.R
import com.opera.hype.chat.DefaultInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test

/**
 * A club's chat from the club list, from SplashActivity against the replacement chat server: tapping the club's row
 * opens its chat with the messages the server keeps for it (`history_fetch`), and text sent there joins the club
 * (`muc_join`) and is kept with the club on the server. The club list opens as ClubListTest opens it.
 */
class ClubChatTest : ChatApp() {
    @Test
    fun aClubRowOpensItsChatWithItsHistoryAndTextSentThereReachesTheClub() {
        val (me, activity) = bobWritesToClub()
        val bar = fragment(DefaultInputBarFragment::class.java, activity.supportFragmentManager.fragments)!!.requireView()
        bar.findViewById<EditText>(R.id.input_text)!!.setText("Hi, all!")
        val send = bar.findViewById<View>(R.id.action_button)!!
        await("the send button") { send.isEnabled }
        send.performClick()
        await("the text kept with the club") {
            val club = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").getJSONObject("ClFootball")
            (0 until club.getJSONArray("messages").length()).map { club.getJSONArray("messages").getJSONObject(it) }
                .any { it.optString("text") == "Hi, all!" && it.optString("senderId") == me }
        }
    }
}
