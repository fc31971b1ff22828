package com.opera.sports.hype

import android.widget.ImageView
import com.opera.app.sports.R
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The peer's delivery ack (an `ack` message relayed by the chat server) of the user's message shows it delivered. */
class DeliveryAckTest : ChatApp() {
    @Test
    fun aPeersAckShowsTheMessageDelivered() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val sent = sendText(activity, "Hi, Bob!")
        bob.request("message", JSONObject().put("type", "ack").put("messageId", sent.getString("id")).put("recipientId", me).put("success", true))
        await("the message's delivered icon") {
            messageRow(activity, "Hi, Bob!")?.findViewById<ImageView>(R.id.status_icon)?.drawable
                ?.let { shadowOf(it).createdFromResId } == R.drawable.hype_ic_message_delivered_16dp
        }
    }
}
