package com.opera.sports.hype

import android.view.View
import com.opera.app.sports.R
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.ChatSettingsFragment
import org.junit.Test

/**
 * A club member's avatar opens that user's settings from the club, from SplashActivity against the replacement chat
 * server; their chat button opens the one-to-one chat with him.
 */
class UserChatFromSettingsTest : ChatApp() {
    @Test
    fun theChatButtonOfAClubMembersSettingsOpensHisChat() {
        val (_, activity) = bobWritesToClub()
        usable(messageRow(activity, "Go team!")!!.findViewById<View>(R.id.view_avatar)!!).performClick()
        val settings = { fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments) }
        await("Bob's settings with the chat button") { settings()?.view?.findViewById<View>(R.id.fab)?.isShown == true }
        val bobsChat = settings()!!.chatId
        usable(settings()!!.requireView().findViewById<View>(R.id.fab)!!).performClick()
        await("the chat with Bob") {
            fragment(ChatFragment::class.java, activity.supportFragmentManager.fragments)?.arguments?.getString("chatId") == bobsChat
        }
    }
}
