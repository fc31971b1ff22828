package unnamed

import android.widget.TextView
import com.opera.app.sports.R
import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem

/**
 * The content of a message this app version cannot show (an unknown message or media type): a
 * fixed notice in the bubble, in the text colour of the bubble.
 */
class DefaultChatTextItem(colors: Colors) : ChatTextItemBase(R.layout.hype_chat_unsupported_message, colors) {
    override fun bind(
        item: MessageItem,
        bind: Boolean,
        payloads: List<Any>,
        isCoalesced: Boolean,
    ): MessageBubble.BubbleStyle {
        val text = contentView as TextView
        text.setTextColor(textColor(item, isCoalesced))
        text.setText(R.string.hype_chat_message_unsupported)
        return MessageBubble.BubbleStyle.FILL_AND_STROKE
    }
}
