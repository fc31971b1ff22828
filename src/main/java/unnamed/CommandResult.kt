package unnamed

import com.opera.hype.net.Request
import com.opera.hype.net.Result

/** An outgoing command on its way: the task Net sends and completes with the response. */
typealias CommandResult<R> = PriorityCommandTask<R>

/** The task for [command]; once the response is in, [handler] gets the task's id and the result. */
@Suppress("UNCHECKED_CAST")
fun <R> CommandResult(command: Request<R>, handler: (Long, Result<R>) -> Unit): CommandResult<R> =
    PriorityCommandTask(command, run = { task, result -> handler((task as CommandTask<*>).id, result as Result<R>) })
