package com.opera.sports.hype

import android.view.View
import com.opera.app.sports.R
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Deleting one's own message in an opened one-to-one chat, from SplashActivity against the replacement chat server: a
 * long press selects it, the context menu's "Delete" (behind "More") sends a delete message naming it
 * (`deleted_message_id`) to the server and takes it out of the list; a delete the other user sends of
 * their message takes that one out too.
 */
class DeleteMessageTest : ChatApp() {
    @Test
    fun anOwnMessageDeletedFromItsContextMenuReachesTheServerAndLeavesTheList() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val mine = sendText(activity, "Hi, Bob!")
        tapMenuItem(activity, "Hi, Bob!", R.id.hype_context_menu_more_options)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete_message))
        await("the delete on the server") {
            serverMessages().any { it.optString("type") == "delete" && it.optString("deleted_message_id") == mine.getString("id") }
        }
        await("the message gone from the list") { messageRow(activity, "Hi, Bob!") == null }

        bob.request("message", JSONObject().put("type", "delete").put("recipientId", me).put("deleted_message_id", "bob-1"))
        await("Bob's message gone from the list") { messageRow(activity, "Hi, Ana!") == null }
    }
}
