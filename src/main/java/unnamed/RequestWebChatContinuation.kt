package unnamed

import com.opera.hype.webchat.protocol.WebChatForUrl

/**
 * demand sends Demand instead of Get with the same args. The call suspends until the result
 * arrives.
 */
suspend fun WebChatRequester.requestWebChat(id: String, demand: Boolean): Any? {

    val webChatForUrlArgs = WebChatForUrl.Args(id)

    return commandSender.send(
        if (demand) {
            WebChatForUrl.Demand(webChatForUrlArgs)
        } else {
            WebChatForUrl.Get(webChatForUrlArgs)
        }
    ).awaitResult()
}
