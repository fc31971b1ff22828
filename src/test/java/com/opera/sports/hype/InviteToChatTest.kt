package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.InviteToChatFragment
import org.json.JSONObject
import org.junit.Test

/**
 * The contacts tab's "Invite friends" opens the new-chat screen (InviteToChatFragment), titled on its toolbar, which lists
 * the users the app knows (Bob and Cid: a name is fetched only once the user's message is shown); typing "Bob" into the
 * toolbar's search leaves his row, and picking it and pressing the screen's button opens his one-to-one chat (its id is
 * his). Bob and Cid, met through their messages and befriended on no screen of this path, become known as the server's
 * `user_data` answer of buddies makes them (QrScanTest befriends through the server).
 */
class InviteToChatTest : ChatApp() {
    @Test
    fun theContactsTabsNewChatOpensThePickedUsersChat() {
        val (me, bob, activity) = bobWrites("Hi")
        peer("Cid").request("message", JSONObject().put("type", "text").put("id", "cid-1").put("recipientId", me).put("text", "Hey"))
        awaitText(activity, "Hey")
        newChat(activity, bob, peers.last(), search = "Bob")
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        await("Bob's chat") { fragment(ChatFragment::class.java, fragments())?.requireArguments()?.getString("chatId") == bob.userId }
    }
}
