package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.message.MediaMessageRetry
import com.opera.hype.net.Net

class ChatDaoHolder(val net: Net, lazyDao: LazyInstance<ChatDao>, val mediaMessageRetry: MediaMessageRetry) {
    /**
     * dao is read through lazyDao rather than passed in directly.
     */
    val dao by lazyDao
}
