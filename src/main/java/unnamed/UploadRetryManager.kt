package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.message.MediaMessageRetry
import com.opera.hype.net.Net
import dagger.Lazy

class UploadRetryManager(val net: Net, lazyDao: Lazy<ChatDao>, val mediaMessageRetry: MediaMessageRetry) {
    /**
     * dao is read through lazyDao rather than passed in directly.
     */
    val dao by lazyDao

    /** Each time the session becomes ready, resends the messages whose media wait for upload. */
    suspend fun start() = net.isActive().collect(UploadRetryEmitter(this))
}
