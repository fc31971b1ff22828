// Stand-in for the myTarget ad SDK's shared request parameters and its job queue (BackgroundTask(3) fills them); not available.
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/** The parameters every ad request of the SDK carries, and the queue that runs its jobs one after another. */
class AdRequestParams {

    /** Runs posted jobs in order on one background thread; [initializer] runs once before the first. */
    class JobQueue {
        @JvmField
        var started = false

        private val executor = Executors.newSingleThreadExecutor()

        /** Starts the queue: nothing to set up in the stand-in. */
        @JvmField
        val initializer = Runnable { }

        fun post(job: Runnable) {
            executor.execute(job)
        }
    }

    companion object {
        @JvmField
        val values: MutableMap<String, String> = ConcurrentHashMap()

        @JvmField
        val scheduler = JobQueue()
    }
}
