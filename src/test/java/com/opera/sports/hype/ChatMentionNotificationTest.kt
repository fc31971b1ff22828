package com.opera.sports.hype

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentHolder
import unnamed.NotificationsSetting

/**
 * In a chat whose notifications are set to mentions, a plain message from another user shows no notification, and
 * one whose text spans mention the user shows one on the mentions channel.
 */
class ChatMentionNotificationTest : ChatApp() {
    @Test
    fun aMentionsChatIsNotifiedOnlyOfAMessageMentioningTheUser() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        await("the first message's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        manager.cancelAll()
        val chats = (AppComponentHolder.component().parentComponent as HypeAppComponent).chatManagerProvider.get().chatService
        runBlocking { chats.applyChatSetting(bob.userId, NotificationsSetting.MENTIONS.flags) }

        bob.request("message", JSONObject().put("type", "text").put("id", "bob-2").put("recipientId", me).put("text", "Anyone here?"))
        awaitText(activity, "Anyone here?")
        val settled = System.currentTimeMillis() + 1_000
        await("the handler's turn") { System.currentTimeMillis() > settled }
        assertNull(shadowOf(manager).getNotification(bob.userId, 1))

        val mention = JSONObject().put("type", "mention").put("bounds", JSONArray().put(0).put(4)).put("user_id", me)
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-3").put("recipientId", me)
            .put("text", "@Ana, look!").put("contentSpans", JSONArray().put(mention)))
        await("the mention's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        val shown = shadowOf(manager).getNotification(bob.userId, 1)
        assertEquals("hype-mentions: @Ana, look!", "${shown.channelId}: ${shown.extras.getCharSequence(Notification.EXTRA_TEXT)}")
    }
}
