package com.opera.hype.net

import kotlin.reflect.KClass
import unnamed.DelayedCommand

/**
 * Wire names of commands: the requests the client sends, and the commands the server sends with
 * the handler that answers them.
 */
class CommandRegistry {
    private val outgoing = HashMap<String, KClass<out Command>>()
    private val incoming = HashMap<String, KClass<out Command>>()
    private val handlers = HashMap<String, RequestHandler<IncomingCommand>>()

    @Synchronized
    fun register(name: String, type: KClass<out Command>) {
        outgoing[name] = type
    }

    @Synchronized
    fun registerHandler(name: String, type: KClass<out IncomingCommand>, handler: RequestHandler<IncomingCommand>) {
        incoming[name] = type
        handlers[name] = handler
    }

    fun registerHandler(
        name: String,
        type: KClass<out IncomingCommand>,
        handler: suspend (DelayedCommand<IncomingCommand>) -> Result<*>
    ) = registerHandler(name, type, object : RequestHandler<IncomingCommand> {
        override suspend fun handle(delayedCommand: DelayedCommand<IncomingCommand>): Result<*> =
            handler(delayedCommand)
    })

    /** The class an incoming command of this name is read into, or null when none is known. */
    @Synchronized
    fun lookup(name: String): KClass<out Command>? = incoming[name]

    @Synchronized
    fun findHandler(name: String): RequestHandler<IncomingCommand>? = handlers[name]

    /** The class an outgoing command of this name is sent as, or null when none is registered. */
    @Synchronized
    fun lookupOutgoing(name: String): KClass<out Command>? = outgoing[name]
}
