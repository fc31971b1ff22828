package com.opera.sports.hype

import android.view.View
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Replying to another user's message in an opened one-to-one chat, from SplashActivity against the replacement chat
 * server: a long press selects it, the context menu's "Reply" puts it above the input bar, and the text sent next
 * reaches the server as a reply to it (`replyTo` naming its id).
 */
@Config(qualifiers = "h2000dp") // a screen tall enough to keep both messages in the list
class ReplyMessageTest : ChatApp() {
    @Test
    fun textSentAfterReplyFromTheContextMenuRepliesToTheMessage() {
        val (_, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        tapMenuItem(activity, "Hi, Ana!", R.id.reply)
        await("the reply above the input bar") { activity.findViewById<View>(R.id.reply_layout)?.isShown == true }
        val sent = sendText(activity, "Hi, Bob!")
        check(sent.optJSONObject("replyTo")?.optString("messageId") == "bob-1") { "not a reply to Bob's message: $sent" }
    }
}
