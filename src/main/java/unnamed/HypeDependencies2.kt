package unnamed

import com.opera.hype.Hype

class HypeDependencies2(
    val mainScope: sq1,
    val lazyHypeState: x95<Hype.State>,
    val lazyOnlineUsers: x95<OnlineUsers>,
    val lazyWebChatRequester: x95<WebChatRequester>
) {

    /**
     * Holds view models by string key for the lifetime of this object.
     */
    val viewModels = mutableMapOf<String, HypeViewModel<*>>()
}
