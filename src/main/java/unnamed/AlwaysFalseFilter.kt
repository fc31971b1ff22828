/*
 * Message filter that rejects every chat message, returning false for any input.
 */
package unnamed

import com.opera.hype.message.ChatMessage

object AlwaysFalseFilter: (ChatMessage) -> Boolean {

    override fun invoke(message: ChatMessage): Boolean {
        return false
    }
}
