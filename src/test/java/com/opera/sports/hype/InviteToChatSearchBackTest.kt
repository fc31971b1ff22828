/*
 * One Robolectric test reaches the new-chat screen from the contacts tab and opens its toolbar
 * search. It then presses back through the activity's OnBackPressedDispatcher and checks that the
 * SearchView collapsed while InviteToChatFragment stayed resumed.
 */
package com.opera.sports.hype

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.InviteToChatFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.AppComponentHolder

/**
 * Back on the new-chat screen (InviteToChatFragment) with its toolbar search open closes the search and keeps the
 * screen; it does not leave the screen.
 */
class InviteToChatSearchBackTest : ChatApp() {
    @Test
    fun backClosesTheOpenSearchAndKeepsTheScreen() {
        val (_, bob, activity) = bobWrites("Hi")
        val users = (AppComponentHolder.component().parentComponent as HypeAppComponent).userManagerProvider.get()
        // A user_data answer naming Bob among the buddies goes straight to the user manager,
        // making him known without a server round trip; runBlocking waits for it on
        // Dispatchers.IO.
        runBlocking(Dispatchers.IO) { users.onUserData(com.opera.hype.account.protocol.UserData.Response(buddies = mapOf(bob.userId to -1))) }
        // commit() writes synchronously, so the flag is stored before the contacts tab is tapped.
        RuntimeEnvironment.getApplication().getSharedPreferences("hype", Context.MODE_PRIVATE).edit()
            .putBoolean("users-onboarding-acknowledged", true).commit()
        // This is a lambda, so each call looks the fragment up afresh instead of keeping one found
        // before the screen existed.
        val screen = { fragment(InviteToChatFragment::class.java, (activity as FragmentActivity).supportFragmentManager.fragments) }
        usable(activity.findViewById<View>(R.id.buddies)!!).performClick()
        awaitText(activity, "Invite friends")
        usable(activity.findViewById<View>(R.id.invite_friends_button)!!).performClick()
        await("the new-chat screen") { screen()?.isResumed == true }
        tapToolbarItem(activity, activity.getString(R.string.hype_invite_to_chat_search_hint))
        var field: View = usable(activity.findViewById<View>(androidx.appcompat.R.id.search_src_text)!!)
        // The search is reached through its text field, AppCompat's search_src_text, then by
        // climbing parents up to the SearchView that holds it.
        while (field !is SearchView) field = field.parent as View
        val search = field as SearchView
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        await("the search closed") { search.isIconified }
        check(screen()?.isResumed == true) { "back left the new-chat screen" }
    }
}
