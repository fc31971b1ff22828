/*
 * Registers protocol command names at construction and serves as the request queue. `send` builds
 * a request through the factory and hands it to `net`, while `cancel`, `cancelAll` and `findLast`
 * work on the entries held in the outgoing queue. `net` and the outgoing queue are resolved
 * lazily, on first use.
 */
package com.opera.hype.net

import com.opera.hype.net.protocol.ClientInfo
import com.opera.hype.net.protocol.Ping
import com.opera.hype.net.protocol.Protocol
import unnamed.CommandFactory
import unnamed.CommandQueue
import unnamed.CommandResult
import dagger.Lazy
import unnamed.RequestQueue
import unnamed.getValue

class Requests constructor(
    private val registry: CommandRegistry,
    private val factory: CommandFactory,
    providedNet: Lazy<Net>,
    providedOutQueue: Lazy<CommandQueue>
) : RequestQueue {
    internal val net: Net by providedNet
    private val outQueue: CommandQueue by providedOutQueue

    init {
        registry.register("protocol", Protocol::class)
        registry.register("client_info", ClientInfo::class)
        registry.register("login", com.opera.hype.net.protocol.Login::class)
        registry.register("ping", Ping.Out::class)
        // "ping" is registered twice: once for the outgoing type and once with a handler for the
        // incoming type, which answers with an empty success result.
        registry.registerHandler("ping", Ping.In::class) {
                    Result.success()
                                }
    }

    suspend fun cancel(id: Long) {
        // When the id is not queued, `removeById` yields null and nothing is completed; otherwise
        // the removed entry completes with the cancelled transient error.
        outQueue.removeById(id)?.complete(Result.failure(CommandErrors.TransientErrors.cancelled))
    }

    override suspend fun cancelAll(predicate: (CommandResult<*>) -> Boolean) {
        // Matches are collected from the restored queue first and then cancelled one at a time by
        // id.
        val commands = outQueue.restore().filter(predicate)
        for (command in commands) cancel(command.id)
    }

    override suspend fun findLast(command: Command?, type: String?): CommandResult<*>? {
        // A given command takes precedence over type: if both are passed, only equality with the
        // command is checked.
        val predicate: (Any?) -> Boolean =
            when {
                command != null -> ({ it == command })
                type != null -> ({ (it as? Command)?.name == type })
                else -> throw IllegalArgumentException("Command or type must be provided")
            }

        // `lastOrNull` returns the last matching entry in restore order, or null when nothing
        // matches.
        return outQueue.restore()
            .lastOrNull {
                predicate(it.command)
            }
    }

    override fun <R> send(command: Request<R>): CommandResult<R> {
        val request = factory.create(command)
        net.send(request)

        // The request is returned right after being passed to `net`, before any response arrives.
        return request
    }
}
