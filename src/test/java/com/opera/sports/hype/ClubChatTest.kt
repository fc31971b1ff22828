package com.opera.sports.hype

import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A club's chat from the club list, from SplashActivity against the replacement chat server: tapping the club's row
 * opens its chat with the messages the server keeps for it (`history_fetch`), its input bar shows to a user who may
 * write there (a member by the club's default permissions), and text sent there joins the club (`muc_join`), is kept
 * with the club on the server and reaches the club's other members; while the user types there again, another
 * member's typing notice shows in her chat and her own never does. The club list opens as ClubListTest opens it.
 */
class ClubChatTest : ChatApp() {
    @Test
    fun aClubRowOpensItsChatWithItsHistoryAndTextSentThereReachesTheClubWhereOnlyOthersTypingShows() {
        val (me, activity) = bobWritesToClub()
        val cid = peer("Cid")
        cid.request("muc_join", JSONObject().put("mucId", "ClFootball"))
        cid.request("history_subscribe", JSONObject().put("mucId", "ClFootball"))
        send(activity, "Hi, all!")
        await("the text kept with the club") {
            val club = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").getJSONObject("ClFootball")
            (0 until club.getJSONArray("messages").length()).map { club.getJSONArray("messages").getJSONObject(it) }
                .any { it.optString("text") == "Hi, all!" && it.optString("senderId") == me }
        }
        await("the text at Cid's") {
            cid.request("ping", JSONObject())
            cid.received.any { it.getString(1) == "message" && it.getJSONObject(2).optString("text") == "Hi, all!" }
        }
        val seen = mutableSetOf<String>()
        val typing = { texts(activity.window.decorView).filterTo(seen) { it.endsWith(" is typing") } }
        send(activity, "Again!")
        val settled = System.currentTimeMillis() + 2_000
        await("the chat settled after the second text") { typing(); System.currentTimeMillis() > settled }
        cid.request("message", JSONObject().put("type", "compose_status").put("recipientId", "ClFootball").put("action", "composing"))
        await("Cid's typing notice") { "Cid is typing" in typing() }
        assertEquals(setOf("Cid is typing"), seen)
    }
}
