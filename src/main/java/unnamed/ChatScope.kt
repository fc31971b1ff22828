package unnamed

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope that chat work runs in, outliving any one screen. */
class ChatScope(scope: CoroutineScope) : CoroutineScope by scope
