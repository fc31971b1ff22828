/*
 * Checks that building the app's component creates the chat's five notification channels, each
 * with its expected importance, by reading them back from Robolectric's NotificationManager.
 */
package com.opera.sports.hype

import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.NotificationManager.IMPORTANCE_LOW
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppComponentHolder

/** The chat's notification channels are made when the chat starts (its component, as the chat's screens get it). */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationChannelsTest {
    @Test
    fun theChatsNotificationChannelsAreMadeWhenTheChatStarts() {
        // Only this call's side effect matters, since nothing else runs before the channels are
        // read.
        AppComponentHolder.component()
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        val made = mapOf("hype-incoming-messages" to IMPORTANCE_DEFAULT, "hype-contacts" to IMPORTANCE_DEFAULT,
            "hype-incoming-messages-clubs" to IMPORTANCE_LOW, "hype-mentions" to IMPORTANCE_DEFAULT,
            "hype-mentions-clubs" to IMPORTANCE_LOW)
        // A missing channel maps to null, so one comparison reports every absent or wrongly ranked
        // channel; a club channel at default instead of low shows as 3 against 2.
        assertEquals(made, made.keys.associateWith { manager.getNotificationChannel(it)?.importance })
    }
}
