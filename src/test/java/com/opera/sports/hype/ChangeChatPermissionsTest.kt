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
import org.robolectric.Shadows.shadowOf

/**
 * The settings of a club whose admin the user is (the club's permission object as the replacement chat server gives it)
 * offer "change permissions"; toggling a member permission and confirming sends `permissions_update` with the member
 * override, which the server keeps.
 */
class ChangeChatPermissionsTest : ChatApp() {
    @Test
    fun aClubAdminChangesAMemberPermission() {
        val me = signUp()
        File(dir.root, "clubs.json").writeText("""{"clubs": [{"id": "ClFootball", "name": "Football fans", "seqno": 1,
            "permissions": {"scope": "club", "roles_by_user": {"$me": ["admin"]}}}]}""")
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        awaitLogin()
        val fragments = { activity.supportFragmentManager.fragments }
        openClubList(activity)
        awaitText(activity, "Football fans")
        var row: View = find(activity.window.decorView, "Football fans")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        await("the club's chat") { activity.findViewById<View>(R.id.input_text) != null }
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        await("the club's settings offering to change permissions") {
            fragment(ChatSettingsFragment::class.java, fragments())?.viewModel?.menuState?.value?.visibilityMap?.get(R.id.action_change_permissions) == true
        }
        tapToolbarItem(activity, activity.getString(R.string.hype_change_permissions))
        val rows = { fragment(ChangeChatPermissionsFragment::class.java, fragments())?.view?.findViewById<RecyclerView>(R.id.permissions) }
        await("the member permissions") { (rows()?.childCount ?: 0) > 0 }
        val switch = rows()!!.getChildAt(0).findViewById<SwitchCompat>(R.id.enabled)!!
        val wanted = !switch.isChecked
        usable(switch).performClick()
        // Not tapped: the permissions screen has no toolbar of its own, and its "OK" goes to the settings' toolbar, gone with them.
        shadowOf(activity).clickMenuItem(R.id.action_done)
        await("the changed member permission kept on the server") {
            val member = JSONObject(File(dir.root, "state.json").readText()).getJSONObject("mucs").optJSONObject("ClFootball")
                ?.getJSONObject("permissions")?.optJSONObject("overrides_by_role")?.optJSONObject("member")
            member?.length() == 1 && member.getBoolean(member.keys().next()) == wanted
        }
    }
}
