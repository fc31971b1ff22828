/*
 * Runs submitted tasks one at a time, in submission order, on the wrapped executor.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

internal class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var activeTask: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) = synchronized(lock) {
        // Each task is wrapped so that finishing it, even by throwing, schedules the next one.
        tasks.offer {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        }
        // Starts the chain only when idle; otherwise the running task's finally block picks this
        // one up.
        if (activeTask == null) scheduleNext()
    }

    private fun scheduleNext() = synchronized(lock) {
        activeTask = tasks.poll()
        activeTask?.let(executor::execute)
    }
}
