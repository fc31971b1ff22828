package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler(
        runnableScheduler: DefaultRunnableScheduler,
        launcher: DefaultLauncher
) {
    private val runnableScheduler: RunnableScheduler = runnableScheduler
    private val launcher: Launcher = launcher
    /**
     * 90 minutes is 5,400,000 ms.
     */
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)

    private val lock = Any()
    /**
     * Scheduling a token again cancels and replaces its stored runnable. Entries are removed
     * only by cancel, not when a task runs.
     */
    private val pending = LinkedHashMap<TaskToken, Runnable>()

    fun schedule(token: TaskToken) {
        val task = Runnable { launcher.launch(token) }

        // The lock guards only the map. Scheduling and cancelling run outside it.
        val previous = synchronized(lock) {
            pending.put(token, task)
        }
        previous?.let { runnableScheduler.cancel(it) }

        runnableScheduler.schedule(task, delayMillis)
    }

    fun cancel(token: TaskToken) {
        val task = synchronized(lock) {
            pending.remove(token)
        }

        // Cancelling an unknown token does nothing.
        task?.let { runnableScheduler.cancel(it) }
    }
}
