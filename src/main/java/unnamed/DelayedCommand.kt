package unnamed

import com.opera.hype.net.Command

/** A command received from the server with its id, waiting in the handler queue for its result. */
class DelayedCommand<C>(id: Long, @JvmField val command: C) : CommandTask<Any?>(id, null) {
    override fun getCommand(): Command? = command as? Command
}
