/*
 * A Runnable that runs a suspending Room transaction block on the thread that executes it and
 * reports the result to a waiting continuation.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

internal class TransactionRunnable(
    private val context: CoroutineContext,
    private val continuation: CancellableContinuation<Any?>,
    private val database: RoomDatabase,
    private val block: suspend CoroutineScope.() -> Any?
) : Runnable {
    override fun run() {
        val cont = continuation
        try {
            // runBlocking without the caller's interceptor runs an event loop on this thread. That
            // interceptor is then combined with a TransactionElement and a thread-local holding
            // its identity hash, so block runs here with the transaction marked.
            runBlocking(context.minusKey(ContinuationInterceptor)) {
                val interceptor = coroutineContext[ContinuationInterceptor]!!
                val transactionElement = TransactionElement(interceptor)
                withContext(interceptor.plus(transactionElement).plus(database.threadLocal.asContextElement(System.identityHashCode(transactionElement))), block).apply {
                    cont.resume(this)
                }
            }
        } catch (throwable: Throwable) {
            // Any failure, including one thrown by block, cancels the continuation instead of
            // reaching the executor.
            cont.cancel(throwable)
        }
    }
}
