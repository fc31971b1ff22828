package unnamed

import com.opera.hype.net.Command
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Request
import java.util.WeakHashMap
import kotlin.reflect.KClass

/** Builds the task for an outgoing command of one name, carrying the handler its response goes to. */
fun interface CommandHandlerFactory<C : Request<*>, R> {
    fun handle(command: C): CommandResult<*>
}

private val handlerFactories = WeakHashMap<CommandRegistry, MutableMap<String, CommandHandlerFactory<*, *>>>()

/** Registers an outgoing command whose tasks [factory] builds (see [CommandFactory]). */
fun CommandRegistry.register(name: String, type: KClass<out Command>, factory: CommandHandlerFactory<*, *>) {
    register(name, type)
    synchronized(handlerFactories) { handlerFactories.getOrPut(this) { HashMap() }[name] = factory }
}

fun CommandRegistry.findHandlerFactory(name: String): CommandHandlerFactory<*, *>? =
    synchronized(handlerFactories) { handlerFactories[this]?.get(name) }
