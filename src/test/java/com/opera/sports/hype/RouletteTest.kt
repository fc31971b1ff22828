package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.ChatFragment
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Test

/**
 * The roulette: the chat list's roulette header opens its matching screen, whose model sends `roulette_match`, the
 * server pairs it with another user who asks for a match, and the screen opens the chat of the roulette id both got.
 */
class RouletteTest : ChatApp() {
    @Test
    fun theRouletteHeaderStartsARoulettePairedWithAnotherWaitingUser() {
        signUp()
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        awaitLogin()
        val bob = peer("Bob")
        var bobs: JSONObject? = null
        val asking = thread { bobs = bob.request("roulette_match", JSONObject()) as JSONObject }
        tap(activity, activity.getString(R.string.hype_chat_list_roulette_header))
        await("the roulette's chat") {
            val chat = fragment(ChatFragment::class.java, activity.supportFragmentManager.fragments)
            !asking.isAlive && chat != null && chat.requireArguments().getString("chatId") == bobs!!.getString("rouletteId")
        }
    }
}
