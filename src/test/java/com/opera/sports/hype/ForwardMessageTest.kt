package com.opera.sports.hype

import android.view.View
import com.opera.app.sports.R
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Forwarding another user's message to a second chat, from SplashActivity against the replacement chat server: a long
 * press selects Bob's message, the context menu's "Forward" (behind "More") opens the share screen, a tap on Carl's chat
 * there opens that chat, which sends the message to Carl as forwarded from Bob's, and it shows in Carl's chat.
 */
@Config(qualifiers = "h2000dp") // a screen tall enough to keep the chats and messages in their lists
class ForwardMessageTest : ChatApp() {
    @Test
    fun aMessageForwardedFromItsContextMenuReachesTheOtherChat() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        val carl = peer("Carl")
        carl.request("message", JSONObject().put("type", "text").put("id", "carl-1").put("recipientId", me).put("text", "Hey there"))
        awaitText(activity, "Hey there")
        openChat(activity, "Hi, Ana!")
        tapMenuItem(activity, "Hi, Ana!", R.id.hype_context_menu_more_options)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.forward_message))
        val share = start(activity)
        awaitText(share, "Hey there")
        var row: View = find(share.window.decorView, "Hey there")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        val carlChat = start(share)
        await("the forwarded message on the server") {
            serverMessages().any { it.optString("recipientId", it.optString("recipient_id")) == carl.userId && it.optString("text") == "Hi, Ana!" && it.toString().contains("bob-1") }
        }
        await("the forwarded message in Carl's chat") { messageRow(carlChat, "Hi, Ana!") != null }
    }
}
