package unnamed

import android.os.AsyncTask
import java.util.concurrent.Executor

/** Start-up work that need not hold up the main thread, run on the shared background pool. */
object BackgroundTasks {
    @JvmField
    val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR

    /**
     * [priority] is the caller's start-up step; every task goes to the same pool but step 4, MainActivity's splash
     * flow (PendingTask kind 20: the locale step's recreate() and the splash views), which Android allows only on
     * the main thread.
     */
    @JvmStatic
    fun run(priority: Int, task: Runnable) {
        if (priority == 4) MainThread.post(task) else executor.execute(task)
    }
}
