package com.opera.sports.hype

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.opera.app.sports.R
import com.opera.hype.account.protocol.UserData
import com.opera.hype.chat.ChatFragment
import com.opera.hype.chat.InviteToChatFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.AppComponentHolder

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
        val users = (AppComponentHolder.component().parentComponent as HypeAppComponent).userManagerProvider.get()
        runBlocking(Dispatchers.IO) { users.onUserData(UserData.Response(buddies = mapOf(bob.userId to -1))) }
        RuntimeEnvironment.getApplication().getSharedPreferences("hype", Context.MODE_PRIVATE).edit()
            .putBoolean("users-onboarding-acknowledged", true).commit()
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.buddies
        awaitText(activity, "Invite friends")
        activity.findViewById<View>(R.id.invite_friends_button)!!.performClick()
        val list = { fragment(InviteToChatFragment::class.java, fragments())?.view?.findViewById<RecyclerView>(R.id.all_users) }
        await("Bob's row on the new-chat screen") { list()?.childCount == 1 }
        list()!!.getChildAt(0).performClick()
        await("Bob picked") { activity.findViewById<View>(R.id.invite_to_chat_button)?.isEnabled == true }
        activity.findViewById<View>(R.id.invite_to_chat_button)!!.performClick()
        await("Bob's chat") { fragment(ChatFragment::class.java, fragments())?.requireArguments()?.getString("chatId") == bob.userId }
    }
}
