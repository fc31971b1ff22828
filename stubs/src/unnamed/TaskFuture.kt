// Stand-in for a task library's future (the result side of a runnable run on an executor); the library is not available.
package unnamed

/** The outcome of one task: completed with a value, or failed with an exception. */
class TaskFuture {
    @Volatile
    var isDone = false
        private set
    var value: Any? = null
        private set
    var error: Exception? = null
        private set

    @Synchronized
    fun complete(value: Any?) {
        if (isDone) return
        this.value = value
        isDone = true
    }

    @Synchronized
    fun fail(error: Exception) {
        if (isDone) return
        this.error = error
        isDone = true
    }

    /** The side of a task run that reports its outcome. */
    interface Completion

    class CompletionImpl(@JvmField val owner: TaskFuture) : Completion
}
