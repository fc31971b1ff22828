package com.opera.sports.hype

import android.text.PrecomputedText
import android.widget.TextView
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * A message longer than 10 characters shows in the opened chat: its text is laid out off the main thread
 * (PrecomputedText from the text view's own metrics) and set on the view when it is measured. Native graphics: the
 * legacy Paint shadow compares no text metrics as equal, so the view would refuse the laid-out text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongChatTextTest : ChatApp() {
    @Test
    fun aLongMessageIsLaidOutAndShownInTheOpenedChat() {
        val text = "Hello Ana, are you watching the match tonight?"
        val (_, _, activity) = bobWrites(text)
        openChat(activity, text)
        await("the laid-out text in the chat") { messageRow(activity, text)?.findViewById<TextView>(R.id.text_view)?.text is PrecomputedText }
    }
}
