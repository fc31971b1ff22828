package com.opera.sports.hype

import android.app.Notification
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.NotificationsSetting

/**
 * In a chat whose notifications are set to mentions, a plain message from another user shows no notification, and
 * one whose text spans mention the user shows one on the mentions channel.
 */
class ChatMentionNotificationTest : ChatApp() {
    @Test
    fun aMentionsChatIsNotifiedOnlyOfAMessageMentioningTheUser() {
        val manager = notifications()
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        await("the first message's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        manager.cancelAll()
        setNotifications(bob.userId, NotificationsSetting.MENTIONS)

        bobWritesAgain(bob, me, activity, "bob-2", "Anyone here?")
        assertNull(shadowOf(manager).getNotification(bob.userId, 1))

        val mention = JSONObject().put("type", "mention").put("bounds", JSONArray().put(0).put(4)).put("user_id", me)
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-3").put("recipientId", me)
            .put("text", "@Ana, look!").put("contentSpans", JSONArray().put(mention)))
        await("the mention's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        val shown = shadowOf(manager).getNotification(bob.userId, 1)
        assertEquals("hype-mentions: @Ana, look!", "${shown.channelId}: ${shown.extras.getCharSequence(Notification.EXTRA_TEXT)}")
    }
}
