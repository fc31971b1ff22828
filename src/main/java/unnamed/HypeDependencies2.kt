/*
 * Bundles a coroutine scope, three lazily resolved dependencies and a mutable string-keyed map of
 * view models.
 */
package unnamed

import com.opera.hype.Hype
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope

class HypeDependencies2(
    val mainScope: CoroutineScope,
    val lazyHypeState: Lazy<Hype.HypeState>,
    val lazyOnlineUsers: Lazy<OnlineUsers>,
    val lazyWebChatRequester: Lazy<WebChatRequester>
) {

    val viewModels = mutableMapOf<String, ActionViewModel<*>>()
}
