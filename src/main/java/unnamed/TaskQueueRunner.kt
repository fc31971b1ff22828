/*
 * Runs tasks from a TaskQueue in a loop until next returns null. Each task is taken while holding
 * the queue's monitor and run outside it. When FINE logging is on, its start, failure or finish is
 * logged with the elapsed time.
 */
package unnamed

import java.util.logging.Level

/** Runs tasks until none is left; a failing task makes it schedule itself again before rethrowing. */
class TaskQueueRunner(val queue: TaskQueue) : Runnable {
    override fun run() {
        while (true) {
            // The lock is held only while taking the task, not while running it.
            val task = synchronized(queue) { queue.next() } ?: return

            // owner must be non-null; otherwise this throws before any logging or run.
            val completedTask = task.owner!!
            // Checked once per task so that start and end logs stay paired; startNs is -1 only
            // when logging is off, and then it is never read.
            val loggingEnabled = TaskQueue.logger.isLoggable(Level.FINE)
            val startNs: Long = if (loggingEnabled) {
                val startNs = completedTask.queue.executor.now()
                logTiming(task, completedTask, "starting")
                startNs
            } else {
                -1L
            }

            try {
                queue.runTask(task)
            } catch (thrown: Throwable) {
                // The failure log sits in finally, so it is still written although the rethrow
                // leaves the loop.
                try {
                    queue.executor.execute(this)
                    throw thrown
                } finally {
                    if (loggingEnabled) {
                        logTiming(
                            task,
                            completedTask,
                            "failed a run in ${
                                formatDuration(completedTask.queue.executor.now() - startNs)
                            }"
                        )
                    }
                }
            }

            if (loggingEnabled) {
                logTiming(
                    task, completedTask, "finished run in " +
                            formatDuration(completedTask.queue.executor.now() - startNs)
                )
            }
        }
    }
}
