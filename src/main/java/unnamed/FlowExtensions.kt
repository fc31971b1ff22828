package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * A variant of [Flow.first] that also checks that the calling coroutine is still
 * active before the first value is returned.
 */
internal suspend fun <T> Flow<T>.safeFirst(): T {
    val value = first()
    // If the coroutine was cancelled while first() was collecting, this throws
    // CancellationException instead of returning the value.
    coroutineContext.ensureActive()
    return value
}
