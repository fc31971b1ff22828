package com.opera.sports.hype

import com.opera.app.sports.R
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The user's message in a group made on the new-chat screen: each member's client that answers its relay makes the
 * replacement chat server ack it to her (as DeliveryAckTest's one-to-one ack), so the status line her tap shows gives
 * its delivery time with one delivery and the count with two. Native graphics, as KickChatMemberTest.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupDeliveryAckTest : ChatApp() {
    @Test
    fun membersAnswersShowTheGroupMessageDelivered() {
        val (id, bob, activity) = newGroup()
        val cid = peers.last()
        listOf(bob, cid).forEach { it.request("history_subscribe", JSONObject().put("mucId", id)) }
        send(activity, "Hello all")
        await("the message kept with the group") { keptMuc(id)!!.getJSONArray("messages").toString().contains("Hello all") }
        await("the message in the group") { messageRow(activity, "Hello all") != null }
        usable(messageRow(activity, "Hello all")!!).performClick()
        val status = { texts(messageRow(activity, "Hello all")!!) }
        bob.answer("Hello all")
        val once = activity.getString(R.string.hype_in_chat_message_status_delivered_date, "\\d+:\\d\\d.*").toRegex()
        await("the time of its one delivery") { status().any(once::matches) }
        cid.answer("Hello all")
        val twice = activity.getString(R.string.hype_in_chat_group_chat_message_status_delivered_multiple, 2)
        await("its two deliveries") { twice in status() }
    }
}
