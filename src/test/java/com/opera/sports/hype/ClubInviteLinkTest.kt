package com.opera.sports.hype

import android.content.Intent
import android.net.Uri
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A club's settings make its invite link ("Invite link" of ChatSettingsFragment's menu): the club's invite token from the
 * server (`muc_get_invite_token`) goes into the link, whose text is offered to the apps that share text.
 */
class ClubInviteLinkTest : ChatApp() {
    @Test
    fun theClubsSettingsShareItsInviteLink() {
        val (_, activity) = bobWritesToClub()
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        await("the club's settings offering its invite link") {
            fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments)?.viewModel?.menuState?.value?.visibilityMap?.get(R.id.action_generate_invite_link) == true
        }
        tapToolbarItem(activity, activity.getString(R.string.hype_generate_invite_link))
        var chooser: Intent? = null
        await("the invite offered to other apps") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Uri.parse(Uri.parse(text.substringAfter(": ")).getQueryParameter("link"))
        assertEquals("ClFootball", link.getQueryParameter("chatId"))
        assertEquals(keptMuc("ClFootball")!!.getString("invite_token"), link.getQueryParameter("token"))
    }
}
