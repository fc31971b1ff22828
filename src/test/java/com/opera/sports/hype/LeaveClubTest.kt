package com.opera.sports.hype

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * A joined club's settings offer to leave it (ChatSettingsFragment's menu): confirmed, `muc_leave` reaches the replacement
 * chat server, which no longer keeps the user among the club's members.
 */
class LeaveClubTest : ChatApp() {
    @Test
    fun theSettingsOfAJoinedClubLeaveIt() {
        val (me, activity) = bobWritesToClub()
        val members = { JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").getJSONObject("ClFootball").getJSONArray("members").toString() }
        // A text sent there joins the club (ClubChatTest).
        send(activity, "Hi, all!")
        await("Ana among the club's members") { members().contains(me) }
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        await("the club's settings offering to leave it") {
            fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments)?.viewModel?.menuState?.value?.visibilityMap?.get(R.id.action_leave_club) == true
        }
        tapToolbarItem(activity, activity.getString(R.string.hype_leave_chat))
        usable((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        await("Ana no member of the club on the server") { !members().contains(me) }
    }
}
