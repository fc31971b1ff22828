package unnamed

import com.opera.hype.Hype
import dagger.Lazy as x95
import kotlinx.coroutines.CoroutineScope as sq1
import unnamed.ActionViewModel as HypeViewModel

class HypeDependencies2(
    val mainScope: sq1,
    val lazyHypeState: x95<Hype.HypeState>,
    val lazyOnlineUsers: x95<OnlineUsers>,
    val lazyWebChatRequester: x95<WebChatRequester>
) {

    /**
     * Holds view models by string key for the lifetime of this object.
     */
    val viewModels = mutableMapOf<String, HypeViewModel<*>>()
}
