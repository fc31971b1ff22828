package unnamed

import com.opera.hype.message.ChatMessage as ChatMessage2

object AlwaysFalseFilter: (ChatMessage2) -> Boolean {

    /**
     * Rejects every message, so filtering with it always yields nothing.
     */
    override fun invoke(message: ChatMessage2): Boolean {
        return false
    }
}
