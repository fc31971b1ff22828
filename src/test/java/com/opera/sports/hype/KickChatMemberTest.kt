package com.opera.sports.hype

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.ChatSettingsFragment
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The admin of a group made on the new-chat screen taps a member's avatar in the group: that user's settings, opened
 * from the group, offer to kick them; confirmed, `muc_kick` reaches the replacement chat server, which no longer keeps
 * them among the group's members and tells the group's clients (`muc_left`), so the group shows that they left.
 * Native graphics: the member's text is laid out off the main thread (LongChatTextTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KickChatMemberTest : ChatApp() {
    @Test
    fun aGroupAdminKicksAMemberFromTheirSettings() {
        val (id, bob, activity) = newGroup()
        val fragments = { (activity as FragmentActivity).supportFragmentManager.fragments }
        val members = { keptMuc(id)?.getJSONArray("members")?.toString() }
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-2").put("recipientId", id).put("text", "Hello group"))
        await("Bob's message in the group") { messageRow(activity, "Hello group") != null }
        usable(messageRow(activity, "Hello group")!!.findViewById<View>(R.id.view_avatar)!!).performClick()
        val settings = { fragment(ChatSettingsFragment::class.java, fragments()) }
        await("Bob's settings offering to kick him") { settings()?.viewModel?.menuState?.value?.visibilityMap?.get(R.id.action_kick_user) == true }
        tapToolbarItem(activity, activity.getString(R.string.hype_kick_users_from_chat))
        usable((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        await("Bob no member of the group on the server") { members()?.contains(bob.userId) == false }
        (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        awaitText(activity, activity.getString(R.string.hype_message_user_left, "Bob"))
    }
}
