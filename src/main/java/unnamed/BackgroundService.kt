package unnamed

/** A service whose queued work is run when its runnable is posted (TaskRunnable3 kind 13). */
interface BackgroundService {
    /** Runs the work queued since the last run. */
    fun runPending()
}
