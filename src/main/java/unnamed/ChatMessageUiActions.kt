package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import com.opera.hype.message.MessageItem

/**
 * Message actions that act on the device rather than the chat: copying a message's text to the
 * clipboard. Built by the component with the application's ClipboardManager.
 */
class ChatMessageUiActions(private val clipboardManager: ClipboardManager) {

    /** Puts the message's text on the clipboard as plain text; a message with no text copies "". */
    fun copyMessage(item: MessageItem) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, item.message.text ?: ""))
    }
}
