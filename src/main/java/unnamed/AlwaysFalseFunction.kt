package unnamed

import com.opera.hype.message.ChatMessage as ChatMessage2

/**
 * Predicate that rejects every message whatever it contains.
 */
object AlwaysFalseFunction: Function1<ChatMessage2, Boolean> {
    override fun invoke(it: ChatMessage2): Boolean {
        return false
    }
}
