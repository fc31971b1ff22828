package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Jobs waiting to run one after another in [scope]; processJobQueue takes them from the front.
 */
class SequentialJobQueue(val scope: CoroutineScope) {
    val jobs: MutableList<suspend () -> Unit> = mutableListOf()
}
