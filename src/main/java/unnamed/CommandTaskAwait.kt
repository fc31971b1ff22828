package unnamed

import com.opera.hype.net.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the task has its result; returns at once when it already has one. */
@Suppress("UNCHECKED_CAST")
suspend fun <R> CommandTask<R>.awaitResult(): Result<R> = suspendCancellableCoroutine { cont ->
    addCallback { _, result ->
        if (cont.isActive) cont.resume(result as Result<R>)
    }
}

@JvmName("awaitResultOf")
suspend fun <R> awaitResult(task: CommandTask<R>): Result<R> = task.awaitResult()
