package com.opera.sports.hype

import android.view.View
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test

/**
 * A club member's settings (his avatar tapped in the club) add him as a contact and delete him again: `friend_add` and
 * `friend_remove` reach the replacement chat server, which keeps and drops him among the user's friends, and the
 * settings follow (one-to-one chat ids are user ids).
 */
class ClubMemberContactTest : ChatApp() {
    @Test
    fun aClubMembersSettingsAddAndDeleteHimAsAContact() {
        val (me, activity) = bobWritesToClub()
        usable(messageRow(activity, "Go team!")!!.findViewById<View>(R.id.view_avatar)!!).performClick()
        val settings = { fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments) }
        val menu = { settings()?.viewModel?.menuState?.value?.visibilityMap }
        await("Bob's settings offering to add him") { menu()?.get(R.id.action_add_contact) == true }
        val bob = settings()!!.userId
        val friends = { JSONObject(File(dir.root, "state.json").readText()).optJSONObject("friends")?.optJSONArray(me)?.toString().orEmpty() }
        tapToolbarItem(activity, activity.getString(R.string.hype_add_contact))
        await("Bob among Ana's friends on the server") { friends().contains(bob) }
        await("the settings offering to delete him") { menu()?.get(R.id.action_delete_contact) == true }
        tapToolbarItem(activity, activity.getString(R.string.hype_delete_contact))
        await("Bob no more among Ana's friends on the server") { !friends().contains(bob) }
        await("the settings offering to add him again") { menu()?.get(R.id.action_add_contact) == true }
    }
}
