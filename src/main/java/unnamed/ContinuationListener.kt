package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes [continuation] with a task's result, its failure, or cancels it when the task was cancelled. */
class ContinuationListener<T>(private val continuation: CancellableContinuation<T>) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val e = task.exception
        when {
            e != null -> continuation.resumeWithException(e)
            task.isCanceled -> continuation.cancel()
            else -> continuation.resume(task.result)
        }
    }
}
