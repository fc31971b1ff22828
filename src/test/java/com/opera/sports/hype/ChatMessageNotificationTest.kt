package com.opera.sports.hype

import android.app.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.NotificationsSetting

/**
 * A message another user writes, relayed by the replacement chat server while the chat list is on screen, shows as a
 * notification of its chat; once the chat's notifications are set to none, the next one shows none.
 */
class ChatMessageNotificationTest : ChatApp() {
    @Test
    fun aMessageFromAnotherUserIsNotifiedUnlessItsChatIsMuted() {
        val manager = notifications()
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        await("the message's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        val shown = shadowOf(manager).getNotification(bob.userId, 1)
        assertEquals("hype-incoming-messages", shown.channelId)
        assertEquals("Bob: Hi, Ana!", "${shown.extras.getString(Notification.EXTRA_TITLE)}: ${shown.extras.getCharSequence(Notification.EXTRA_TEXT)}")

        manager.cancelAll()
        setNotifications(bob.userId, NotificationsSetting.NONE)
        bobWritesAgain(bob, me, activity, "bob-2", "Still there?")
        assertNull(shadowOf(manager).getNotification(bob.userId, 1))
    }
}
