/*
 * A coroutine bound to one thread; when it completes on some other thread, it unparks that thread
 * so it can resume.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingEventLoop<T> (
    context: CoroutineContext,
    val thread: Thread,
    val parentJob: EventLoop?
) : AbstractCoroutine<T>(context, true) {

    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }
}
