package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this producer's channel is closed or the call is cancelled,
 * then invokes [block]. Must be called from the producer's own context.
 */
suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    if (coroutineContext[Job] !== this)
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { cont -> invokeOnClose { cont.resume(Unit) } }
    } finally {
        block()
    }
}
