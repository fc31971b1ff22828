/*
 * Holds a coroutine scope, requests and an account provider, exposes the net of requests as
 * chatService, and keeps one nullable job.
 */
package unnamed

import com.opera.hype.net.Net
import com.opera.hype.net.Requests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ChatAccountHolder(
    private val mainScope: CoroutineScope,
    private val requests: Requests,
    private val accountProvider: AccountProvider
) {
    val chatService: Net = requests.net
    var job: Job? = null
}
