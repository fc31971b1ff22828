package unnamed

import com.opera.hype.net.Request

/**
 * The task of a `muc_demand_for_url` request: the caller waits on it until the server has made
 * the chat (guess: the factory only builds the task; its result reaches the awaiting caller).
 */
class BlockCommandHandler : CommandHandlerFactory<Request<Any?>, Any?> {
    override fun handle(command: Request<Any?>): CommandResult<*> = PriorityCommandTask(command)
}
