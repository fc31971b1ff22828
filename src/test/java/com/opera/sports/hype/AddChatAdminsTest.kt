package com.opera.sports.hype

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.settings.AddChatAdminsFragment
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * A group made on the new-chat screen from two users (`muc_create`: Ana its admin) offers "Add admins" in its settings;
 * Bob, who wrote there, is suggested, and picking him sends `permissions_update`, after which the replacement chat
 * server keeps him among the group's admins.
 * Native graphics: Bob's text is laid out off the main thread (LongChatTextTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddChatAdminsTest : ChatApp() {
    @Test
    fun aGroupsSettingsMakeAMemberAdmin() {
        val (id, bob, activity) = newGroup()
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-2").put("recipientId", id).put("text", "Hello group"))
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        val addAdmins = { fragment(ChatSettingsFragment::class.java, fragments())?.view?.let { find(it, activity.getString(R.string.hype_chat_settings_add_admins)) } }
        await("the group's settings with \"Add admins\"") { addAdmins() != null }
        var row: View = addAdmins()!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        val picker = { fragment(AddChatAdminsFragment::class.java, fragments())?.view }
        await("Bob suggested") { picker()?.findViewById<RecyclerView>(R.id.all_users)?.childCount == 1 }
        usable(picker()!!.findViewById<RecyclerView>(R.id.all_users)!!.getChildAt(0)).performClick()
        val add = find(picker()!!.findViewById(R.id.toolbar_container)!!, activity.getString(android.R.string.ok))!!
        await("the add button, as Ana may change permissions") { add.isEnabled }
        usable(add).performClick()
        await("Bob an admin of the group on the server") {
            keptMuc(id)!!.getJSONObject("permissions").getJSONObject("roles_by_user").optJSONArray(bob.userId)?.toString() == "[\"admin\"]"
        }
    }
}
