/*
 * Predicate over chat messages that rejects every message by returning false.
 */
package unnamed

import com.opera.hype.message.ChatMessage

object AlwaysFalseFunction: Function1<ChatMessage, Boolean> {
    override fun invoke(it: ChatMessage): Boolean {
        return false
    }
}
