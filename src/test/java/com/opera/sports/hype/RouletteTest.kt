package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.opera.hype.chat.ChatFragment
import kotlin.concurrent.thread
import org.json.JSONObject
import org.junit.Test
import unnamed.ChatListFragment
import unnamed.ToNewRouletteAction

/**
 * The roulette: its matching screen opens through the graph's action (ToNewRouletteAction, as a roulette chat's
 * "new roulette" starts it), the screen's model sends `roulette_match`, the server pairs it with another user who
 * asks for a match, and the screen opens the chat of the roulette id both got.
 */
class RouletteTest : ChatApp() {
    @Test
    fun theRouletteScreenIsPairedWithAnotherWaitingUser() {
        signUp()
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        awaitLogin()
        val bob = peer("Bob")
        var bobs: JSONObject? = null
        val asking = thread { bobs = bob.request("roulette_match", JSONObject()) as JSONObject }
        fragment(ChatListFragment::class.java, activity.supportFragmentManager.fragments)!!
            .findNavController().navigate(ToNewRouletteAction(null))
        await("the roulette's chat") {
            val chat = fragment(ChatFragment::class.java, activity.supportFragmentManager.fragments)
            !asking.isAlive && chat != null && chat.requireArguments().getString("chatId") == bobs!!.getString("rouletteId")
        }
    }
}
