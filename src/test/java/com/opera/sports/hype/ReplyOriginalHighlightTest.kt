package com.opera.sports.hype

import android.app.Activity
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatMessagesFragment
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Tapping the quote of the own reply in an opened one-to-one chat, from SplashActivity against the replacement chat
 * server: the replied message flashes its highlight over its bubble, and its bubble keeps its own background.
 */
@Config(qualifiers = "h2000dp") // a screen tall enough to keep both messages in the list
class ReplyOriginalHighlightTest : ChatApp() {
    @Test
    fun theRepliedMessageFlashesItsHighlightAndKeepsItsBubble() {
        val (_, _, activity) = bobWrites("Kick-off")
        openChat(activity, "Kick-off")
        tapMenuItem(activity, "Kick-off", R.id.reply)
        await("the reply above the input bar") { activity.findViewById<View>(R.id.reply_layout)?.isShown == true }
        sendText(activity, "See you")
        await("the quote in the own reply") { row(activity, "See you")?.findViewById<View>(R.id.reply_to_text)?.isShown == true }
        var quote: View = row(activity, "See you")!!.findViewById<View>(R.id.reply_to_text)!!
        while (!quote.hasOnClickListeners()) quote = quote.parent as View
        usable(quote).performClick()
        await("the highlight over the replied message") { row(activity, "Kick-off")?.findViewById<View>(R.id.highlight_view)?.background != null }
        val bubble: View = row(activity, "Kick-off")!!.findViewById<View>(R.id.message_bubble)!!
        check(bubble.background is LayerDrawable) { "the replied message's bubble shows ${bubble.background}" }
    }

    /** The row of the opened chat's message list whose own text (not a quote) is [text]. */
    private fun row(activity: Activity, text: String): View? {
        val list = fragment(ChatMessagesFragment::class.java, (activity as FragmentActivity).supportFragmentManager.fragments)
            ?.view?.findViewById<RecyclerView>(R.id.messages) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.text_view)?.text?.toString() == text }
    }
}
