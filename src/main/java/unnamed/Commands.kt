package unnamed

import com.opera.hype.net.Request
import com.opera.hype.net.Requests

/** Runs chat server commands (history fetches and the like) through [requests]. */
class Commands(private val requests: Requests) {
    fun <R> execute(request: Request<R>): CommandResult<R> = requests.send(request)
}
