package unnamed

import com.google.gson.Gson
import com.opera.hype.net.Command
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Request

/**
 * Makes the task for an outgoing command: through the handler factory registered for its name, so
 * the response reaches that handler, or a plain task when none is registered.
 */
class CommandFactory(private val registry: CommandRegistry, private val gson: Gson) {

    @Suppress("UNCHECKED_CAST")
    fun <R> create(command: Request<R>): CommandResult<R> {
        val factory = registry.findHandlerFactory(command.name) as CommandHandlerFactory<Request<R>, R>?
        return (factory?.handle(command) ?: CommandResult(command)) as CommandResult<R>
    }

    /** The task for a request rebuilt from the queue's storage. */
    fun <R> wrapRequest(request: Request<R>): CommandResult<R> = create(request)

    /**
     * Rebuilds a stored request: the class registered for its name, made from its args read back
     * from JSON. Null when the name is not registered or its class is not made from one Args.
     */
    fun createFromRecord(record: CommandRecord): Request<Any>? {
        val type = registry.lookupOutgoing(record.name) ?: return null
        val constructor = type.java.constructors.firstOrNull {
            it.parameterTypes.size == 1 && Command.Args::class.java.isAssignableFrom(it.parameterTypes[0])
        } ?: return null
        val args = gson.fromJson(record.args, constructor.parameterTypes[0])
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(args) as? Request<Any>
    }
}
