package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.InviteToChatFragment
import org.junit.Test

/**
 * The contacts tab's "Invite friends" opens the new-chat screen (InviteToChatFragment), which lists the users the app
 * knows; picking Bob (the one row: his name is fetched only once his message is shown) and pressing its button opens his
 * one-to-one chat (its id is his). Bob, met through his message and befriended on no screen of this path, becomes
 * known as the server's `user_data` answer of buddies makes him (QrScanTest befriends through the server).
 */
class InviteToChatTest : ChatApp() {
    @Test
    fun theContactsTabsNewChatOpensThePickedUsersChat() {
        val (_, bob, activity) = bobWrites("Hi")
        newChat(activity, bob)
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        await("Bob's chat") { fragment(ChatFragment::class.java, fragments())?.requireArguments()?.getString("chatId") == bob.userId }
    }
}
