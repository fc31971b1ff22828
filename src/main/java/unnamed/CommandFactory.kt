package unnamed

import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Request

/**
 * Makes the task for an outgoing command: through the handler factory registered for its name, so
 * the response reaches that handler, or a plain task when none is registered.
 */
class CommandFactory(private val registry: CommandRegistry) {

    @Suppress("UNCHECKED_CAST")
    fun <R> create(command: Request<R>): CommandResult<R> {
        val factory = registry.findHandlerFactory(command.name) as CommandHandlerFactory<Request<R>, R>?
        return (factory?.handle(command) ?: CommandResult(command)) as CommandResult<R>
    }
}
