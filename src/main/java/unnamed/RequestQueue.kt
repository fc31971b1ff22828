package unnamed

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/** Sends requests and finds or cancels the ones still waiting for their response. */
interface RequestQueue {
    fun <R> send(command: Request<R>): CommandResult<R>

    suspend fun cancelAll(predicate: (CommandResult<*>) -> Boolean)

    suspend fun findLast(command: Command?, type: String?): CommandResult<*>?
}
