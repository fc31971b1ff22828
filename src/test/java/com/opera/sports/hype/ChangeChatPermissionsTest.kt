/*
 * Seeds the replacement server's data directory with one club whose permissions make the signed-up
 * user its admin. It then drives the screens from the chat list to the club's chat, its settings
 * and the change-permissions list. There it flips the first two member switches and taps OK.
 * Finally it polls state.json until the club's member overrides match the switch states it
 * recorded.
 */
package com.opera.sports.hype

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.settings.ChangeChatPermissionsFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test

/**
 * The settings of a club whose admin the user is (the club's permission object as the replacement chat server gives it)
 * offer "change permissions"; toggling two member permissions and tapping the toolbar's OK sends `permissions_update`
 * with the member overrides, which the server keeps.
 */
class ChangeChatPermissionsTest : ChatApp() {
    @Test
    fun aClubAdminChangesAMemberPermission() {
        val me = signUp()
        // clubs.json is written after signUp, because the admin entry needs the user id that
        // signUp returns and signUp starts the server on dir.root.
        File(dir.root, "clubs.json").writeText("""{"clubs": [{"id": "ClFootball", "name": "Football fans", "seqno": 1,
            "permissions": {"scope": "club", "roles_by_user": {"$me": ["admin"]}}}]}""")
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        // signUp released its hold on the chat, so the chat started here has to log in again
        // before the club list is opened.
        awaitLogin()
        val fragments = { activity.supportFragmentManager.fragments }
        openClubList(activity)
        awaitText(activity, "Football fans")
        // The text view itself takes no taps; the loop climbs to the first parent with a click
        // listener, which is the club's row.
        var row: View = find(activity.window.decorView, "Football fans")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        await("the club's chat") { activity.findViewById<View>(R.id.input_text) != null }
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        // The menu item is tapped only after the settings' view model marks
        // action_change_permissions visible; the admin role in clubs.json is what this run relies
        // on for that.
        await("the club's settings offering to change permissions") {
            fragment(ChatSettingsFragment::class.java, fragments())?.viewModel?.menuState?.value?.visibilityMap?.get(R.id.action_change_permissions) == true
        }
        tapToolbarItem(activity, activity.getString(R.string.hype_change_permissions))
        val rows = { fragment(ChangeChatPermissionsFragment::class.java, fragments())?.view?.findViewById<RecyclerView>(R.id.permissions) }
        await("the member permissions") { (rows()?.childCount ?: 0) > 0 }
        // Row 0 is taken as send_messages and row 1 as send_user_media. Each switch's state after
        // the tap is recorded, whatever it started as; a switch that was on is recorded as false.
        val wanted = listOf("send_messages", "send_user_media").mapIndexed { i, key ->
            val switch = usable(rows()!!.getChildAt(i).findViewById<SwitchCompat>(R.id.enabled)!!)
            switch.performClick()
            key to switch.isChecked
        }.toMap()
        tapToolbarItem(activity, activity.getString(android.R.string.ok))
        await("both changed member permissions kept on the server") {
            // Each optJSONObject gives null until the server has stored member overrides, so the
            // condition stays false and the wait keeps polling.
            val member = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").optJSONObject("ClFootball")
                ?.getJSONObject("permissions")?.optJSONObject("overrides_by_role")?.optJSONObject("member")
            // The whole member map must equal the recorded one, so an extra override key on the
            // server also keeps the wait going.
            member?.keys()?.asSequence()?.associateWith(member::getBoolean) == wanted
        }
    }
}
