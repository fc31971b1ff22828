package com.opera.sports.hype

import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import org.junit.Test

/**
 * The settings of a club not joined yet offer to join it (ChatSettingsFragment's menu): `muc_join` reaches the
 * replacement chat server, which keeps the user among the club's members, and the settings then offer to leave it.
 */
class JoinClubTest : ChatApp() {
    @Test
    fun theSettingsOfAClubNotJoinedJoinIt() {
        val (me, activity) = bobWritesToClub()
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        val menu = { fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments)?.viewModel?.menuState?.value?.visibilityMap }
        await("the club's settings offering to join it") { menu()?.get(R.id.action_join_club) == true }
        tapToolbarItem(activity, activity.getString(R.string.hype_join_club))
        await("Ana among the club's members on the server") { keptMuc("ClFootball")!!.getJSONArray("members").toString().contains(me) }
        await("the settings offering to leave the club") { menu()?.get(R.id.action_leave_club) == true }
    }
}
