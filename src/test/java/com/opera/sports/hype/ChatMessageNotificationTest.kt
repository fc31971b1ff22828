package com.opera.sports.hype

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentHolder
import unnamed.NotificationsSetting

/**
 * A message another user writes, relayed by the replacement chat server while the chat list is on screen, shows as a
 * notification of its chat; once the chat's notifications are set to none, the next one shows none.
 */
class ChatMessageNotificationTest : ChatApp() {
    @Test
    fun aMessageFromAnotherUserIsNotifiedUnlessItsChatIsMuted() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        await("the message's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        val shown = shadowOf(manager).getNotification(bob.userId, 1)
        assertEquals("hype-incoming-messages", shown.channelId)
        assertEquals("Bob: Hi, Ana!", "${shown.extras.getString(Notification.EXTRA_TITLE)}: ${shown.extras.getCharSequence(Notification.EXTRA_TEXT)}")

        manager.cancelAll()
        val chats = (AppComponentHolder.component().parentComponent as HypeAppComponent).chatManagerProvider.get().chatService
        runBlocking { chats.applyChatSetting(bob.userId, NotificationsSetting.NONE.flags) }
        bob.request("message", JSONObject().put("type", "text").put("id", "bob-2").put("recipientId", me).put("text", "Still there?"))
        awaitText(activity, "Still there?")
        val settled = System.currentTimeMillis() + 1_000
        await("the handler's turn") { System.currentTimeMillis() > settled }
        assertNull(shadowOf(manager).getNotification(bob.userId, 1))
    }
}
