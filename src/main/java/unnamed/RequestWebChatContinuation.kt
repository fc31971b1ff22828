/*
 * Sends a web-chat-for-URL command through the holder's command sender and suspends until its
 * result arrives. RequestWebChatContinuation wraps that call in a lambda, so nothing is sent until
 * the lambda is invoked.
 */
package unnamed

import com.opera.hype.net.Result
import com.opera.hype.webchat.protocol.WebChatForUrl

typealias WebChatRequester = CommandNetHolder

/** The request work for [url]: a Demand when [demand] is true, else a Get. */
fun RequestWebChatContinuation(
    url: String,
    demand: Boolean,
    requester: WebChatRequester
): suspend () -> Result<WebChatForUrl.Response> = { requester.requestWebChat(url, demand) }

/**
 * The url given to RequestWebChatContinuation arrives here as id. It becomes the only argument of
 * either command.
 */
suspend fun WebChatRequester.requestWebChat(id: String, demand: Boolean): Result<WebChatForUrl.Response> {

    val webChatForUrlArgs = WebChatForUrl.Args(id)

    return commandSender.execute(
        if (demand) {
            WebChatForUrl.Demand(webChatForUrlArgs)
        } else {
            WebChatForUrl.Get(webChatForUrlArgs)
        }
    ).awaitResult()
}
