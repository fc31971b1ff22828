/*
 * Groups a live data with its block, timeout, scope and done callback, plus slots for a running
 * job and cancel handle.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

class LiveDataBuilder<T>(
    val liveData: BlockLiveData<T>,
    val block: LiveDataBlock<T>,
    val timeoutMillis: Long,
    val scope: CoroutineScope,
    val onDone: Function0<Unit>,
) {
    var blockJob: BlockJob? = null
    var cancelHandle: CancelHandle? = null
}
