package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.yield

// Runs queued jobs one after another until the queue is empty, yielding between jobs
suspend inline fun CoroutineScope.processJobQueue(queue: SequentialJobQueue) {
    while (true) {
        val job = queue.jobs.let {
            if (it.isEmpty()) {
                return
            } else {
                // The job leaves the queue before running, so a throwing job is never retried.
                it.removeAt(0)
            }
        }
        job()
        // Throws if the scope was cancelled, so later jobs stay queued and never run.
        ensureActive()
        yield()
    }
}
