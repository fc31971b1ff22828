package unnamed

import com.opera.hype.net.Result

private class ErrorLambda(private val message: String, private val result: PriorityCommandTask<Any>) : (Long, Result<*>) -> Unit {
    override fun invoke(result: Long, error: Result<*>) {
        // Callback arguments are ignored; the trace of the task's id ends.
        endAsyncTrace((this.result).id.toInt(), message)
    }
}
