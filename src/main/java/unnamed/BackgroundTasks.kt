package unnamed

import android.os.AsyncTask
import java.util.concurrent.Executor

/** Start-up work that need not hold up the main thread, run on the shared background pool. */
object BackgroundTasks {
    @JvmField
    val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR

    /** [priority] is the caller's start-up step; every task goes to the same pool. */
    @JvmStatic
    fun run(priority: Int, task: Runnable) {
        executor.execute(task)
    }
}
