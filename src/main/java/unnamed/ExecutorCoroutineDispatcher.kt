/*
 * Declares a closeable coroutine dispatcher backed by an Executor, whose polymorphic key lets a
 * lookup through the base key return this type.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class ExecutorCoroutineDispatcher : CoroutineContextHolder(), Closeable {
    public abstract val executor: Executor

    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<CoroutineContextHolder, ExecutorCoroutineDispatcher>(
        CoroutineContextHolder,
        { it as? ExecutorCoroutineDispatcher }
    )
}
