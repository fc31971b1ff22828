package com.opera.sports.hype

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatMessagesFragment
import org.json.JSONObject
import org.junit.Test

/**
 * Scrolling an opened chat's long message list up to its first message and down again, from SplashActivity against the
 * replacement chat server, with no message to highlight: the rows that scroll off are reused for other messages, and no
 * row shows the highlight.
 */
class ScrolledChatHighlightTest : ChatApp() {
    @Test
    fun rowsReusedWhileScrollingShowNoHighlight() {
        val (me, bob, activity) = bobWrites("Line 01")
        for (i in 2..40) {
            val text = "Line %02d".format(i)
            bob.request("message", JSONObject().put("type", "text").put("id", "bob-$i").put("recipientId", me).put("text", text))
        }
        awaitText(activity, "Line 40")
        openChat(activity, "Line 40")
        val list = fragment(ChatMessagesFragment::class.java, (activity as FragmentActivity).supportFragmentManager.fragments)!!
            .requireView().findViewById<RecyclerView>(R.id.messages)!!
        usable(list)
        val highlighted = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.highlight_view)?.visibility == View.VISIBLE } }
        list.scrollBy(0, -100_000)
        await("the first message") { messageRow(activity, "Line 01") != null }
        check(highlighted().isEmpty()) { "rows highlighted at the top: ${highlighted().map(::texts)}" }
        list.scrollBy(0, 100_000)
        await("the last message") { messageRow(activity, "Line 40") != null }
        check(highlighted().isEmpty()) { "rows highlighted at the bottom: ${highlighted().map(::texts)}" }
    }
}
