package com.opera.sports.hype

import android.app.Notification
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * An image another user sends without text, relayed by the replacement chat server while the chat list is on screen,
 * is notified with its media kind's text ("Photo", MediaNotificationFormatter), not a generic one.
 */
class ChatMediaNotificationTest : ChatApp() {
    @Test
    fun anImageFromAnotherUserIsNotifiedAsAPhoto() {
        val manager = notifications()
        val (me, bob, _) = bobWrites("Hi, Ana!")
        await("the text's notification") { shadowOf(manager).getNotification(bob.userId, 1) != null }
        manager.cancelAll()
        serverImage("pic-1", 40, 30)
        val image = JSONObject().put("type", "image").put("image", JSONObject().put("uploadId", "pic-1").put("width", 40).put("height", 30))
        bob.request("message", JSONObject().put("type", "media").put("id", "bob-2").put("recipientId", me).put("medias", JSONArray().put(image)))
        await("the image's notification") {
            shadowOf(manager).getNotification(bob.userId, 1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Photo"
        }
    }
}
